/*
 * Resolves the album folder under the public DCIM directory, creating it when missing, and builds
 * file paths in it. The folder name is fixed at construction, and every call to getPath or
 * createFile resolves the folder again.
 */
package com.camera.prettyeditor.pro.main.util;

import android.os.Environment;

import com.base.common.storage.StorageHelper;

import java.io.File;

/**
 * The album the camera saves into: DCIM/Camera when the device keeps its photos there, else
 * DCIM/kaka camera. An instance stands for one album and makes the files in it.
 */
public final class AlbumDirUtil {

    private final String albumName;

    public AlbumDirUtil() {
        this(StorageHelper.useSystemCameraDir() ? "Camera" : "kaka camera");
    }

    public AlbumDirUtil(String albumName) {
        this.albumName = albumName;
    }

    public static File getAlbumDir(String albumName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), albumName);
        // Checked on every call, so a folder deleted while the app runs is made again.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public String getAlbumName() {
        return albumName;
    }

    public File getPath() {
        return getAlbumDir(albumName);
    }

    public File createFile(String fileName) {
        // Only builds the path; no file is created on disk.
        return new File(getAlbumDir(albumName), fileName);
    }
}
