package com.base.common.util;

import com.base.common.storage.StorageHelper;

/**
 * Stand-in for the maker's common library: the same as com.base.common.utils.InstalledAppsHelper,
 * under the package the viewer imports, with the app-wide state the home page keeps: the
 * face-detection done flag that the beauty module waits on, and where edited photos are saved.
 */
public class InstalledAppsHelper extends com.base.common.utils.InstalledAppsHelper {

    /** Set once a face detection has handed on its points (or none). */
    public static volatile boolean faceDetectDone;

    /** Photos go to the system camera folder DCIM/Camera when the device has one. */
    public static boolean isSaveToCamera() {
        return StorageHelper.useSystemCameraDir();
    }
}
