/*
 * Holds the circle's centre and radius, the touch points and the gesture flags as public fields
 * that touch-handling code reads and writes. hitTest says whether a touch lands near a corner of
 * the circle's bounding box. refresh, which playAnimation calls, copies the centre and radius into
 * the RoundView and redraws it. Nothing shows on screen until roundView is set.
 */
package com.camera.prettyeditor.pro.main.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.camera.prettyeditor.pro.main.ui.module.RoundView;

/**
 * The state of the round tilt-shift circle that the preview's touches move and resize: its
 * centre and radius on the screen, and the touch being followed.
 */
public class FocusIndicator {

    /**
     * How near a corner of the circle's bounding box, in pixels, a touch starts a resize.
     */
    static final float CORNER_SLOP = 60f;

    public final Context context;
    public RoundView roundView;
    public Animation alphaInAnim;
    public Animation photoAlphaInAnim;
    public Animation photoAlphaOutAnim;
    public final PointF center = new PointF();
    public final PointF lastTouch = new PointF();
    public final PointF currentTouch = new PointF();
    public float radius;
    public float resizeLastX;
    public float resizeLastY;
    public boolean moved;
    public boolean resizing;
    public long downTime;
    public int resizeCorner;

    public FocusIndicator(Context context) {
        this.context = context;
    }

    /**
     * The circle is not bounded by the preview, so its size is not kept.
     */
    public void setPreviewSize(int width, int height) {
    }

    public void setupAnimation(Animation animation) {
        // The view keeps the animation's end state, such as its final alpha, after it finishes.
        animation.setFillAfter(true);
    }

    /**
     * Shows the view and plays the animation on it. mode 1 ends a gesture, 2 runs while a finger
     * moves the circle and 4 follows a tap that moved it; each redraws at the current place.
     */
    public void playAnimation(View view, Animation animation, int mode) {
        // The circle is moved before the view is shown, so the first frame already has the current
        // place.
        refresh();
        show(view, animation);
    }

    static void show(View view, Animation animation) {
        view.setVisibility(View.VISIBLE);
        // Clearing first makes an animation already running start over.
        view.clearAnimation();
        if (animation != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right: the corner of the circle's bounding
     * box that the touch is near, or 0.
     */
    public int hitTest(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Centre (500, 800) and radius 200 put the top-left corner at (300, 600); a touch at (330,
        // 640) is 30 and 40 px off, both under 60, so the result is 1.
        boolean left = Math.abs(x - (center.x - radius)) < CORNER_SLOP;
        boolean right = Math.abs(x - (center.x + radius)) < CORNER_SLOP;
        boolean top = Math.abs(y - (center.y - radius)) < CORNER_SLOP;
        boolean bottom = Math.abs(y - (center.y + radius)) < CORNER_SLOP;
        // Corners are tested in this order; with a radius under 60 a touch can be near two
        // corners, and the first match wins.
        if (top && left) {
            return 1;
        }
        if (top && right) {
            return 2;
        }
        if (bottom && left) {
            return 3;
        }
        if (bottom && right) {
            return 4;
        }
        return 0;
    }

    public void refresh() {
        // With no roundView this does nothing.
        if (roundView != null) {
            roundView.setCircle(center.x, center.y, radius);
            roundView.invalidate();
        }
    }
}
