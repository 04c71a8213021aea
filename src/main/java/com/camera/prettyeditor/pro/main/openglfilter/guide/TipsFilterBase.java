/*
 * Shows a filter's tip images in sequence as one centred overlay. A subclass adds asset names
 * before init, which loads one texture and one height-to-width ratio per image. onDraw then
 * advances the page by time or by the face count stored by setFaceDetResult, and draws the current
 * image. getPageFlags needs an entry for every page.
 */
package com.camera.prettyeditor.pro.main.openglfilter.guide;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.camera.prettyeditor.pro.main.openglfilter.player.BaseFilter;
import com.camera.prettyeditor.pro.main.openglfilter.utils.bitmap.BitmapLoader;
import com.camera.prettyeditor.pro.main.util.GlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tips of an effect, drawn over the middle of the preview one page after the other: page i
 * shows tip image i (images repeat when there are fewer) and stays PAGE_MS, or, when its flag is
 * n > 0, until n faces are found. After the last page nothing is drawn.
 */
public abstract class TipsFilterBase extends BaseFilter {

    static final long PAGE_MS = 3000L;

    private final List<String> tipImages = new ArrayList<>();
    private int[] textures = new int[0];
    private float[] aspects = new float[0];
    /**
     * Stays -1 until the first draw, which starts page 0's clock.
     */
    private long pageStart = -1L;
    public int page;

    protected abstract int getPageCount();

    protected abstract int[] getPageFlags();

    protected void addTipImage(String assetName) {
        tipImages.add(assetName);
    }

    @Override
    public void init() {
        super.init();
        textures = new int[tipImages.size()];
        aspects = new float[textures.length];
        for (int i = 0; i < textures.length; i++) {
            Bitmap bitmap = BitmapLoader.loadFromAssets(tipImages.get(i));
            if (bitmap != null) {
                aspects[i] = (float) bitmap.getHeight() / bitmap.getWidth();
                textures[i] = GlUtil.loadTexture(bitmap, -1, true);
            }
        }
    }

    @Override
    protected void onDraw(int frameBuffer) {
        long now = SystemClock.uptimeMillis();
        if (pageStart < 0L) {
            pageStart = now;
        }
        // Passing a timed page sets pageStart to now, so at most one timed page passes per draw,
        // while pages waiting on faces can pass together. With flags {0, 2}, page 0 leaves after
        // 3000 ms and page 1 once two faces are found.
        while (page < getPageCount()
                && (getPageFlags()[page] > 0 ? faceCount >= getPageFlags()[page] : now - pageStart >= PAGE_MS)) {
            page++;
            pageStart = now;
        }
        if (page >= getPageCount() || textures.length == 0) {
            return;
        }
        // With 3 pages and 2 images, page 2 shows image 0 again. On a 720 by 1280 output, a ratio
        // of 0.5 gives a 480 by 240 tip from (120, 520) to (600, 760). An image that failed to
        // load keeps ratio 0, so its quad has no height.
        int image = page % textures.length;
        float width = outputWidth * 2f / 3f;
        float height = width * aspects[image];
        drawBitmap(textures[image], frameBuffer, (outputWidth - width) / 2f, (outputHeight - height) / 2f,
                (outputWidth + width) / 2f, (outputHeight + height) / 2f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }
}
