// Stand-in for the maker's common library (com.base.common), which no registry serves: copies a
// private photo or video into the public DCIM/<folder> and has the media scanner add it to the
// media store.
package com.base.common.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MediaStoreUtil {

    private MediaStoreUtil() {
    }

    public static boolean copyImageToGallery(Context context, String srcPath, String fileName, String folderName) {
        return copyToGallery(context, srcPath, fileName, folderName);
    }

    public static boolean copyVideoToGallery(Context context, String srcPath, String fileName, String folderName) {
        return copyToGallery(context, srcPath, fileName, folderName);
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    private static boolean copyToGallery(Context context, String srcPath, String fileName, String folderName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName);
        File target = new File(dir, fileName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        scanFile(context, target.getAbsolutePath());
        return true;
    }
}
