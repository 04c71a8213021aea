package com.image.singleselector;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the photo editor, another module of the app that is not in this project. It shows
 * the photo it was given (EXTRA_EDITOR_IMAGE_PATH) and returns 17, the editor's "nothing saved"
 * answer, on back. The home page's other modules reuse it through their own stand-ins.
 */
public class PhotoEditorActivity extends AppCompatActivity {
    public static final String EXTRA_EDITOR_IMAGE_PATH = "extra_editor_image_path";
    public static final String EXTRA_EDITOR_OUTPUT_RATIO = "extra_editor_output_ratio";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_EDITOR_IMAGE_PATH), options));
        setContentView(imageView);
        setResult(17);
    }
}
