package com.camera.prettyeditor.pro.main.glessential.texture;

import android.content.Context;
import android.graphics.Bitmap;

import com.camera.prettyeditor.pro.main.util.BitmapFileSaver;
import com.camera.prettyeditor.pro.main.util.GlUtil;

public final class TextureHolder {

  /**
   * Reused as the size argument for every load on this holder.
   */
  private int[] sizeArray = new int[2];
  public int textureId;

  public final TextureHolder loadFromAsset(Context context, String fileName) {
    return loadFromBitmap(BitmapFileSaver.loadBitmapFromAsset(context, fileName));
  }

  /**
   * Returns this so calls can chain. Each load overwrites textureId, so the earlier id is no
   * longer held.
   */
  public final TextureHolder loadFromBitmap(Bitmap bitmap) {
    textureId = GlUtil.loadTexture(bitmap, sizeArray);
    return this;
  }

}
