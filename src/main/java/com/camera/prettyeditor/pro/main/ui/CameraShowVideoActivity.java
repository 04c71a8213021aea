package com.camera.prettyeditor.pro.main.ui;

import com.image.singleselector.VideoActivity;

/**
 * The video screen after a recording: plays the saved video (extra saved_media_file) as the
 * gallery's video screen does.
 */
public class CameraShowVideoActivity extends VideoActivity {
}
