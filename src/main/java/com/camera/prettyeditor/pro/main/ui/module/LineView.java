/*
 * Draws two full-width horizontal lines, at centerY minus and plus half of spacing.
 */
package com.camera.prettyeditor.pro.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The two lines of the straight tilt-shift: the band between them stays sharp.
 */
public class LineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float centerY;
    float spacing;

    public LineView(Context context, int width, int height) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // The band starts centred with a spacing of 0.4 of the given width; for 1080 x 1920 the
        // lines sit at y 744 and 1176.
        setLine(height / 2f, 0.4f * width);
    }

    /**
     * Only stores the values; the caller must invalidate the view for the lines to move.
     */
    public void setLine(float centerY, float spacing) {
        this.centerY = centerY;
        this.spacing = spacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = centerY - spacing / 2f;
        float bottom = centerY + spacing / 2f;
        canvas.drawLine(0, top, getWidth(), top, paint);
        canvas.drawLine(0, bottom, getWidth(), bottom, paint);
    }
}
