// Stand-in for the maker's common library (com.base.common), which no registry serves: the same
// camera-folder choice as StorageHelper, under the name the video path uses.
package com.base.common.device;

import com.base.common.storage.StorageHelper;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static boolean useSystemCameraDir() {
        return StorageHelper.useSystemCameraDir();
    }
}
