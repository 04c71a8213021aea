package image.beauty.com.imagebeauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.image.singleselector.PhotoEditorActivity;

import java.util.ArrayList;

import image.beauty.com.imagebeauty.model.FacePoint;

/**
 * Stand-in for the beauty module, which is not in this project: shows the photo it was given and
 * returns. As the module does, it asks the home page to find the face on the photo, and keeps the
 * points it gets back.
 */
public class BeautyActivity extends PhotoEditorActivity {

    /** The face points of the photo being beautified, handed in by the home page. */
    public static volatile ArrayList<FacePoint> facePoints = new ArrayList<>();

    public static void setFacePoints(ArrayList<FacePoint> points) {
        facePoints = points;
    }

    public static void launch(Activity activity, String imagePath, String outputPath, String mode) {
        activity.startActivity(new Intent(activity, BeautyActivity.class).putExtra(EXTRA_EDITOR_IMAGE_PATH, imagePath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_EDITOR_IMAGE_PATH);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("beauty_function_face_detect_points")
                .putExtra("beauty_face_detect_file_path", path)
                .putExtra("beauty_face_detect_image_width", (float) bounds.outWidth)
                .putExtra("beauty_face_detect_image_height", (float) bounds.outHeight));
    }
}
