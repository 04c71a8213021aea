// Stand-in for the maker's common library (com.base.common), which no registry serves: whether
// photos go to the device's own camera folder, DCIM/Camera, which is the case when it exists.
package com.base.common.storage;

import android.os.Environment;

import java.io.File;

public final class StorageHelper {

    private StorageHelper() {
    }

    public static boolean useSystemCameraDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").isDirectory();
    }
}
