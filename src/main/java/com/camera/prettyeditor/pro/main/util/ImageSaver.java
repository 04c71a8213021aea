/*
 * Writes JPEG data to a path synchronously, creating missing parent folders first, then reports
 * the outcome once through the callback. Both save overloads collect any exception, including a
 * failed encode, into one error value that they pass to report. Callers therefore receive null on
 * success and the cause otherwise.
 */
package com.camera.prettyeditor.pro.main.util;

import android.graphics.Bitmap;

import com.camera.prettyeditor.pro.main.camera.SaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a photo as a JPEG file before it returns, so that the caller can copy or scan the file
 * next, then tells the callback (which may be null) whether it was saved.
 */
public final class ImageSaver {

    /**
     * JPEG quality on the 0 to 100 scale that Bitmap.compress takes.
     */
    static final int QUALITY = 95;

    private ImageSaver() {
    }

    public static void save(Bitmap bitmap, String path, SaveCallback callback) {
        Exception error = null;
        try (OutputStream out = open(path)) {
            // compress returns false rather than throwing when encoding fails, so that case is
            // turned into an IOException here.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                error = new IOException("Could not encode " + path);
            }
        } catch (Exception e) {
            error = e;
        }
        report(callback, error);
    }

    public static void save(String path, byte[] jpeg, SaveCallback callback) {
        Exception error = null;
        try (OutputStream out = open(path)) {
            out.write(jpeg);
        } catch (Exception e) {
            error = e;
        }
        report(callback, error);
    }

    private static OutputStream open(String path) throws IOException {
        File parent = new File(path).getParentFile();
        // Folders are made only when the parent is not already a directory, and a failed mkdirs
        // stops the write before the file is opened.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        return new FileOutputStream(path);
    }

    private static void report(SaveCallback callback, Exception error) {
        if (callback != null) {
            callback.onSaved(error);
        }
    }
}
