/*
 * Draws a white stroked circle at the centre of the view while focusMoving is true, and nothing
 * otherwise. Both setters change the flag and call invalidate so onDraw runs again with the new
 * value.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Shows a ring in the middle of the preview while the camera's continuous focus is moving.
 */
public final class FocusRingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focusMoving;

    public FocusRingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // 3 dp converted to pixels, for example 9 px on a density-3 screen.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setFocusMoving(boolean moving) {
        focusMoving = moving;
        invalidate();
    }

    /**
     * Has the same effect as setFocusMoving(false).
     */
    public void clear() {
        focusMoving = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusMoving) {
            // The radius is an eighth of the shorter side, for example 75 px in an 800 by 600
            // view.
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
