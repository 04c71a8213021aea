package com.camera.prettyeditor.pro.main.glessential.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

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
   * Returns this so calls can chain. Each load deletes the texture of the load before it (a new
   * holder's id 0 is no texture, which glDeleteTextures ignores).
   */
  public final TextureHolder setBitmap(Bitmap bitmap) {
    GLES20.glDeleteTextures(1, new int[]{id}, 0);
    id = GlUtil.loadTexture(bitmap, sizeArray);
    return this;
  }

}
