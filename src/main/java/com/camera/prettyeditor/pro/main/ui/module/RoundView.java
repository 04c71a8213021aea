/*
 * Draws one white outlined circle at the centre and radius last given to setCircle.
 */
package com.camera.prettyeditor.pro.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The circle of the round tilt-shift: the part inside stays sharp.
 */
public class RoundView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float centerX;
    float centerY;
    float radius;

    public RoundView(Context context, int width, int height) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // Starts centred with a radius of 0.4 of the width: centre 540, 960 and radius 432 for
        // 1080 x 1920.
        setCircle(width / 2f, height / 2f, 0.4f * width);
    }

    /**
     * Stores only; FocusIndicator.refresh calls invalidate after it so the circle redraws.
     */
    public void setCircle(float x, float y, float r) {
        centerX = x;
        centerY = y;
        radius = r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
