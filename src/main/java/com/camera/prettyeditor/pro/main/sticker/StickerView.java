package com.camera.prettyeditor.pro.main.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * The layer over the preview that draws the chosen stickers, kept by id in the bank in the order
 * they were added. A photo taken with stickers gets them drawn in the same places.
 */
public class StickerView extends View {

    private final LinkedHashMap<Integer, Sticker> bank = new LinkedHashMap<>();
    private OnStickerListener onStickerListener;
    private int nextId;

    public interface OnStickerListener {

        void onStickerDismissed();
    }

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedHashMap<Integer, Sticker> getBank() {
        return bank;
    }

    public void setOnStickerListener(OnStickerListener listener) {
        onStickerListener = listener;
    }

    /**
     * Adds a sticker in the middle of the layer, a third of its width wide.
     */
    public void addSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker();
        sticker.bitmap = bitmap;
        float size = getWidth() / 3f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        sticker.rect.set(left, top, left + size, top + size);
        sticker.matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), sticker.rect,
                Matrix.ScaleToFit.FILL);
        bank.put(nextId++, sticker);
        invalidate();
    }

    /**
     * Takes every sticker off and tells the listener.
     */
    public void dismiss() {
        bank.clear();
        invalidate();
        if (onStickerListener != null) {
            onStickerListener.onStickerDismissed();
        }
    }

    /**
     * Leaves no sticker selected and draws the layer again.
     */
    public void clearSelection() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : bank.values()) {
            if (sticker.bitmap != null) {
                canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
            }
        }
    }
}
