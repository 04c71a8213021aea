/*
 * Lets an implementer write only onComplete: the default onSaved forwards each save outcome, null
 * on success, to it.
 */
package com.camera.prettyeditor.pro.main.camera;

/**
 * The save callback under the name some callers use: onComplete is what onSaved reports.
 */
public interface CompleteCallback extends SaveCallback {

    void onComplete(Exception exception);

    @Override
    default void onSaved(Exception exception) {
        onComplete(exception);
    }
}
