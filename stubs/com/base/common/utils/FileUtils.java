// Stand-in for the maker's shared file helpers (com.base.common.utils.FileUtils), not served by any
// registry: only the members this project calls, written from those calls.
package com.base.common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class FileUtils {

    /**
     * Asks the media scanner to scan one path, so that MediaStore follows a file that was written
     * or deleted. Used for its side effect: the constructor starts the scan.
     */
    public static class MediaScanner {
        public MediaScanner(Context context, String path) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }
}
