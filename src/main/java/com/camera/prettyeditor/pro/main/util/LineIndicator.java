/*
 * Holds the position and spacing of a horizontal two-line band drawn by a LineView, plus the
 * bookkeeping of a touch in progress. The fields are public, and callers read and write them
 * directly. hitTest decides whether a touch grabs the upper or the lower line, and refresh pushes
 * center.y and lineSpacing to the view and redraws it. maxSpacing starts as the display height and
 * takes the preview height once setPreviewSize is called.
 */
package com.camera.prettyeditor.pro.main.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.camera.prettyeditor.pro.main.ui.module.LineView;

/**
 * The state of the straight tilt-shift band that the preview's touches move and widen: its
 * centre and the spacing of its two lines on the screen, and the touch being followed.
 */
public class LineIndicator {

    /**
     * How near a line, in pixels, a touch starts a resize.
     */
    static final float EDGE_SLOP = 60f;

    public final Context context;
    public LineView lineView;
    public Animation lineAlphaInAnim;
    public Animation alphaInLineAnim;
    public Animation lineAlphaOutAnim;
    public final PointF center = new PointF();
    public final PointF lastTouch = new PointF();
    public final PointF currentTouch = new PointF();
    public float lineSpacing;
    /**
     * The height the band may span: the preview's height.
     */
    public float maxSpacing;
    public float downX;
    public float downY;
    public float resizeLastX;
    public float resizeLastY;
    public boolean moved;
    public boolean resizing;
    public long downTime;
    public int resizeEdge;

    public LineIndicator(Context context) {
        this.context = context;
        this.maxSpacing = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void setPreviewSize(int width, int height) {
        maxSpacing = height;
    }

    public void setupAnimation(Animation animation) {
        // fillAfter keeps the view in the animation's final state after it ends instead of
        // snapping back.
        animation.setFillAfter(true);
    }

    /**
     * Shows the view and plays the animation on it (mode 1 ends a gesture, 2 runs while a finger
     * moves the band); each redraws at the current place.
     */
    public void playAnimation(View view, Animation animation, int mode) {
        // The view is updated before the animation starts, so it never animates an outdated band.
        refresh();
        FocusIndicator.show(view, animation);
    }

    /**
     * 1 for the upper line, 2 for the lower line when the touch is near it, else 0.
     */
    public int hitTest(MotionEvent event) {
        float y = event.getY();
        // The lines lie half the spacing above and below center.y. With center.y 500 and spacing
        // 200 the upper line is at 400, so a touch at y 450 returns 1 and one at 470 returns 0.
        // The upper line is tested first, so when the lines are less than 120 px apart a touch
        // near both returns 1.
        if (Math.abs(y - (center.y - lineSpacing / 2f)) < EDGE_SLOP) {
            return 1;
        }
        if (Math.abs(y - (center.y + lineSpacing / 2f)) < EDGE_SLOP) {
            return 2;
        }
        return 0;
    }

    public void refresh() {
        // Does nothing until a lineView has been assigned.
        if (lineView != null) {
            lineView.setLine(center.y, lineSpacing);
            lineView.invalidate();
        }
    }
}
