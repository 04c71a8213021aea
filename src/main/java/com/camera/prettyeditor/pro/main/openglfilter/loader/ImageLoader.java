/*
 * Declares a loader that turns a named image, or raw bytes with a height and width, into a Bitmap
 * passed to a callback.
 */
package com.camera.prettyeditor.pro.main.openglfilter.loader;

import android.graphics.Bitmap;

public interface ImageLoader {

	void load(String imageName, BitmapCallback callback);

	void loadFromBytes(String imageName, byte[] data, int height, int width, BitmapCallback callback);

	public static interface BitmapCallback {
		void onBitmapLoaded(String imageName, Bitmap bitmap);
	}
}
