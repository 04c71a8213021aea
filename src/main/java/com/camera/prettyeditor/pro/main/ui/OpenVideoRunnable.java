/*
 * Opens the video review screen with the recorded file path and the time elapsed since
 * recordStartTime, in whole seconds.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.Intent;

import com.camera.prettyeditor.pro.R;

/**
 * Opens the video review screen with the recorded file and its length in seconds.
 */
final class OpenVideoRunnable implements Runnable {
    private final CameraMainActivity owner;
    private final String mediaFile;

    OpenVideoRunnable(CameraMainActivity owner, String mediaFile) {
        this.owner = owner;
        this.mediaFile = mediaFile;
    }

    @Override
    public final void run() {
        // The length is measured from recordStartTime to this run, so recordStartTime must have
        // been set when recording began.
        long duration = System.currentTimeMillis() - owner.recordStartTime;
        Intent showVideoIntent = new Intent(owner, CameraShowVideoActivity.class);
        // duration / 1000 is long division, so seconds are truncated before Math.round. For
        // example, 2999 ms gives 2. The extra is stored as an int.
        showVideoIntent.putExtra("video_time", Math.round(duration / 1000));
        showVideoIntent.putExtra("saved_media_file", mediaFile);
        showVideoIntent.setFlags(67108864);
        owner.startActivity(showVideoIntent);
        owner.overridePendingTransition(R.anim.activity_in, 0);
    }
}
