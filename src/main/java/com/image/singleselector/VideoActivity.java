/*
 * Builds its whole layout in code. A VideoView fills the screen, gets a MediaController, is
 * pointed at a file URI taken from the intent, and starts playing at once.
 */
package com.image.singleselector;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Plays one video, the file named by the extra "saved_media_file", with the platform's playback
 * controls. Back returns.
 */
public class VideoActivity extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        // The extra must be present: a missing extra gives a null path, and new File throws before
        // playback starts.
        videoView.setVideoURI(Uri.fromFile(new File(getIntent().getStringExtra("saved_media_file"))));
        videoView.start();
    }
}
