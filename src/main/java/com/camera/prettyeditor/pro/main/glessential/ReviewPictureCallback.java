/*
 * Runs when a photo capture completes. On success it offers the saved file for review, either
 * directly on the attached activity or, with none attached, by broadcasting the path inside the
 * app. On failure it hands control to the renderer's onPhotoFailed. It reads render.activity and
 * render.photoFile at call time, so both must be set before the capture finishes.
 */
package com.camera.prettyeditor.pro.main.glessential;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.camera.prettyeditor.pro.main.camera.CompleteCallback;
import com.camera.prettyeditor.pro.main.ui.KakaApp;

final class ReviewPictureCallback implements CompleteCallback {
    final GLRender render;

    ReviewPictureCallback(GLRender render) {
        this.render = render;
    }

    @Override
    public final void onComplete(Exception exception) {
        // The review is shown only when the exception is null; a failed capture ends the saving
        // state and tells the user.
        if (exception == null) {
            if (render.activity != null) {
                // The absolute path lets the review screen open the file without knowing the app's
                // directories.
                render.activity.showReviewPicture(render.photoFile.getAbsolutePath());
            } else {
                // With no activity attached, the path goes out as a local broadcast. Receivers
                // must use these exact action and extra keys.
                Intent intent = new Intent("show_review_picture");
                intent.putExtra("review_picture_data", render.photoFile.getAbsolutePath());
                LocalBroadcastManager.getInstance(KakaApp.getContext()).sendBroadcast(intent);
            }
        } else {
            render.onPhotoFailed();
        }
    }
}
