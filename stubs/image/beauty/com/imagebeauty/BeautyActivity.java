package image.beauty.com.imagebeauty;

import android.app.Activity;
import android.content.Intent;

import com.image.singleselector.PhotoEditorActivity;

/**
 * Stand-in for the beauty module, which is not in this project: shows the photo it was given and
 * returns.
 */
public class BeautyActivity extends PhotoEditorActivity {
    public static void launch(Activity activity, String imagePath, String outputPath, String mode) {
        activity.startActivity(new Intent(activity, BeautyActivity.class).putExtra(EXTRA_EDITOR_IMAGE_PATH, imagePath));
    }
}
