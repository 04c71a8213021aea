package com.camera.prettyeditor.pro.main.glessential.texture;

import android.content.Context;
import android.graphics.Bitmap;

import com.camera.prettyeditor.pro.main.openglfilter.utils.bitmap.BitmapLoader;
import com.camera.prettyeditor.pro.main.util.GlUtil;

public final class TextureHolder {

  /**
   * Reused as the size argument for every load on this holder.
   */
  private int[] sizeArray = new int[2];
  public int id;

  public final TextureHolder load(Context context, String fileName) {
    return setBitmap(BitmapLoader.loadFromAssets(fileName));
  }

  /**
   * Returns this so calls can chain. Each load overwrites id, so the earlier id is no
   * longer held.
   */
  public final TextureHolder setBitmap(Bitmap bitmap) {
    id = GlUtil.loadTexture(bitmap, sizeArray);
    return this;
  }

}
