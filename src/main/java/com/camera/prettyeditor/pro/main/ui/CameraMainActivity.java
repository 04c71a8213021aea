package com.camera.prettyeditor.pro.main.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.camera.prettyeditor.pro.R;

/**
 * The camera screen: the live preview in R.id.preview and the controls around it.
 */
public class CameraMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_main);
    }

    // Video recording: speed, size, pause and the saved video.
    /**
     * The video speed: faster, normal or slower; exactly one is set.
     */
    public static boolean isGridEnabled;
    public static boolean isNormalSpeed = true;
    public static boolean isSlowSpeed;
}
