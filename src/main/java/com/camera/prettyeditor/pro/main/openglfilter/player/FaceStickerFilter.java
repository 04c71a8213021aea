/*
 * Draws an installed pack's images over each face found, and starts its sound once the GL objects
 * are made. init loads one texture per catalog image in catalog order, then starts playback.
 * onDraw boxes each face's points and stretches every image over that box; onDestroy deletes the
 * textures.
 */
package com.camera.prettyeditor.pro.main.openglfilter.player;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.openglfilter.utils.bitmap.BitmapLoader;
import com.camera.prettyeditor.pro.main.util.GlUtil;

import java.io.File;

/**
 * An effect pack on the preview: its images drawn over the box of each face found, and its sound
 * played, looping, from the moment the effect is on.
 */
public class FaceStickerFilter extends MediaPlaybackFilter {

    private final ItemCatalog catalog;
    private int[] textures = new int[0];

    public FaceStickerFilter(ItemCatalog catalog) {
        this.catalog = catalog;
        if (catalog.sound != null) {
            dataUri = Uri.fromFile(catalog.sound);
            looping = true;
        }
    }

    @Override
    public void init() {
        super.init();
        textures = new int[catalog.images.size()];
        for (int i = 0; i < textures.length; i++) {
            Bitmap bitmap = BitmapLoader.loadFromFile(new File(catalog.dir, catalog.images.get(i).name).getPath());
            // An image that fails to load keeps a 0 entry, so positions still match the catalog.
            textures[i] = bitmap == null ? 0 : GlUtil.loadTexture(bitmap, -1, true);
        }
        startPlayback();
    }

    @Override
    protected void onDraw(int frameBuffer) {
        for (int face = 0; face < faceCount; face++) {
            PointF[] points = landmarks[face];
            float left = Float.MAX_VALUE;
            float top = Float.MAX_VALUE;
            float right = -Float.MAX_VALUE;
            float bottom = -Float.MAX_VALUE;
            // The box spans every point of the face: points with x from 200 to 500 and y from 300
            // to 700 give the box (200, 300) to (500, 700).
            for (PointF point : points) {
                left = Math.min(left, point.x);
                top = Math.min(top, point.y);
                right = Math.max(right, point.x);
                bottom = Math.max(bottom, point.y);
            }
            // Each image covers the whole box, and later images are drawn over earlier ones.
            for (int texture : textures) {
                drawBitmap(texture, frameBuffer, left, top, right, bottom);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }
}
