/*
 * Covers the preview with four translucent black bands around the rectangle that cellCrop picks
 * for the current layout, leaving that rectangle clear. The crop is centred and keeps the cell's
 * shape. For the strip layouts it is a half or a third of the long side; for 2 x 2 and 3 x 3 it is
 * a square.
 */
package com.camera.prettyeditor.pro.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The mask over the preview for the chosen collage layout: it darkens what the collage's centre
 * crop leaves out of each shot (see CollageManager's compose methods).
 */
public class CollageMaskView extends View {

    private final Paint paint = new Paint();
    /**
     * Setting the field directly skips the redraw that setCollageFlag asks for.
     */
    public int collageFlag;

    public CollageMaskView(Context context) {
        super(context);
        paint.setColor(0xB0000000);
    }

    public void setCollageFlag(int flag) {
        collageFlag = flag;
        invalidate();
    }

    /**
     * The part of a width x height shot that goes into a cell of the layout.
     */
    static Rect cellCrop(int flag, int width, int height) {
        // For a 1080 x 1920 view: flag 1 keeps x 60 to 1020, flag 2 keeps y 690 to 1230, and flags
        // 3 and 6 keep y 420 to 1500. Flag 4 keeps x 220 to 860, flag 5 keeps y 780 to 1140, and
        // any other flag keeps everything.
        switch (flag) {
            case 1:
                return new Rect((width - height / 2) / 2, 0, (width - height / 2) / 2 + height / 2, height);
            case 2:
                return new Rect(0, (height - width / 2) / 2, width, (height - width / 2) / 2 + width / 2);
            case 3:
            case 6:
                return new Rect(0, (height - width) / 2, width, (height - width) / 2 + width);
            case 4:
                return new Rect((width - height / 3) / 2, 0, (width - height / 3) / 2 + height / 3, height);
            case 5:
                return new Rect(0, (height - width / 3) / 2, width, (height - width / 3) / 2 + width / 3);
            default:
                return new Rect(0, 0, width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect crop = cellCrop(collageFlag, getWidth(), getHeight());
        // The top and bottom bands span the full width and the side bands only the crop's height,
        // so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), crop.top, paint);
        canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, paint);
        canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, paint);
    }
}
