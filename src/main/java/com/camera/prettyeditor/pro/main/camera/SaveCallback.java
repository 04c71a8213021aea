/*
 * Declares the one-method callback through which a photo save reports its outcome.
 */
package com.camera.prettyeditor.pro.main.camera;

/**
 * Told when a photo file has been written: a null exception means it was saved.
 */
public interface SaveCallback {

    void onSaved(Exception exception);
}
