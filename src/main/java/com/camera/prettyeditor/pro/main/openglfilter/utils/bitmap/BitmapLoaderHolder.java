package com.camera.prettyeditor.pro.main.openglfilter.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.camera.prettyeditor.pro.main.openglfilter.loader.ImageLoader;

public final class BitmapLoaderHolder
{
    /**
     * Public and non-final, so any ImageLoader assigned here replaces the default for every
     * caller.
     */
    public static ImageLoader instance = new DefaultBitmapLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    static final class DefaultBitmapLoader implements ImageLoader
    {
        // Only local "file://" and "assets://" sources are handled; remote URLs yield null
        @Override
        public final void load(String url, BitmapCallback callback) {
            Bitmap bitmap = null;
			if (!url.startsWith("http://")) {
				if (url.startsWith("file://"))
					bitmap = BitmapLoader.loadFromFile(url.substring(7));
				else if (url.startsWith("assets://"))
					bitmap = BitmapLoader.loadFromAssets(url.substring(9));
			}
			// The callback always fires, with a null bitmap for other schemes or failed decodes.
			callback.onBitmapLoaded(url, bitmap);
        }

        @Override
        public final void loadFromBytes(String key, byte[] data, int height, int width, BitmapCallback callback) {
            // The data is the whole image; its height and width are read from it.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            callback.onBitmapLoaded(key, bitmap);
        }
    }
}
