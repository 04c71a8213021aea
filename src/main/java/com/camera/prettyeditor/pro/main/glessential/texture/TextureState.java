/*
 * Plain mutable holder for a texture count and a dirty flag.
 */
package com.camera.prettyeditor.pro.main.glessential.texture;

public final class TextureState {

  public int count = 0;
  public boolean dirty = false;

}
