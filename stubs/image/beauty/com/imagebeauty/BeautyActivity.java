package image.beauty.com.imagebeauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import image.beauty.com.imagebeauty.model.FacePoint;
import standin.StandInActivity;

/**
 * Stand-in for the maker's beauty module (not in this project): shows the photo it was given,
 * asks the home page to find the face on it, as the module does, and keeps the points it gets
 * back.
 */
public class BeautyActivity extends StandInActivity {

    /** The face points of the photo being beautified, handed in by the home page. */
    public static volatile ArrayList<FacePoint> facePoints = new ArrayList<>();

    public static void setFacePoints(ArrayList<FacePoint> points) {
        facePoints = points;
    }

    public static void launch(Activity activity, String path, String savePath, String mode) {
        open(activity, BeautyActivity.class, path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> paths = paths();
        if (paths.isEmpty()) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths.get(0), bounds);
        Intent intent = new Intent("beauty_function_face_detect_points");
        intent.putExtra("beauty_face_detect_file_path", paths.get(0));
        intent.putExtra("beauty_face_detect_image_width", (float) bounds.outWidth);
        intent.putExtra("beauty_face_detect_image_height", (float) bounds.outHeight);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
