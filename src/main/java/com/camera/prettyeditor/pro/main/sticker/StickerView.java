package com.camera.prettyeditor.pro.main.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * The layer over the preview that draws the chosen stickers, kept by id in the bank in the order
 * they were added. A photo taken with stickers gets them drawn in the same places.
 */
public class StickerView extends View {

    private final LinkedHashMap<Integer, Sticker> bank = new LinkedHashMap<>();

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
