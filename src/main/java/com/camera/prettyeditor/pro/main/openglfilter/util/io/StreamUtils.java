/*
 * Gives the installer one name for closing streams; it passes straight to FileHelper.closeQuietly,
 * so a null stream is skipped.
 */
package com.camera.prettyeditor.pro.main.openglfilter.util.io;

import com.camera.prettyeditor.pro.main.openglfilter.util.FileHelper;

import java.io.Closeable;

/**
 * Stream helpers of the effect installer.
 */
public final class StreamUtils {

    /**
     * Closes the stream if there is one; a failure to close is dropped.
     */
    public static void close(Closeable closeable) {
        FileHelper.closeQuietly(closeable);
    }
}
