/*
 * Small file helpers: make a folder if it is missing, and close a stream while ignoring close
 * failures.
 */
package com.camera.prettyeditor.pro.main.openglfilter.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileHelper {

    /**
     * Makes the folder and its parents when missing; true when the folder is there afterwards.
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        // mkdirs returns false for a folder that already exists, hence the isDirectory check
        // first; a path that names a file gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
