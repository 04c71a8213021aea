/*
 * Returns a File for the path, creating the folder and any missing parents first when it is not a
 * directory yet.
 */
package com.camera.prettyeditor.pro.main.util;

import java.io.File;

/**
 * A save folder given by its path, made if it is not there yet.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static File getDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
