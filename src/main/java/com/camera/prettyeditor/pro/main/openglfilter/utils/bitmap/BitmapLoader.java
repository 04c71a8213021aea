/*
 * Decodes bitmaps either from a file path or from the app's assets, returning null rather than
 * throwing when the source is missing or unreadable.
 */
package com.camera.prettyeditor.pro.main.openglfilter.utils.bitmap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.camera.prettyeditor.pro.main.ui.KakaApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader
{
    public static Bitmap loadFromFile(String filePath) {
        Bitmap bitmap = null;
        // A missing file returns null before any decode is tried.
        if(!new File(filePath).exists())
            return null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch(Exception e) { }
        return bitmap;
    }

    public static Bitmap loadFromAssets(String filePath) {
		AssetManager am = KakaApp.getInstance().getAssets();
        Bitmap bitmap = null;
        // try-with-resources closes the asset stream even when decoding fails.
        try (InputStream in = am.open(filePath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch(IOException e) { }
        return bitmap;
    }
}
