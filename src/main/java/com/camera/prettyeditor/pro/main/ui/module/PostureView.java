/*
 * Shows the pose image at the preview's aspect and flips it horizontally for mirroring.
 */
package com.camera.prettyeditor.pro.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The pose guide over the preview: the chosen pose, drawn in the box of the preview's shape and
 * turned left to right when mirrored.
 */
public class PostureView extends ImageView {

    private float ratio;
    private int mirror = 1;

    public PostureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The preview's height over its width (16:9 is 1.78, 4:3 is 1.33).
     */
    public void setRatio(float ratio) {
        // requestLayout makes onMeasure run again with the new ratio.
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * 1 draws the pose as it is, -1 mirrored.
     */
    public void mirrorPic(int mirror) {
        this.mirror = mirror;
        // A scale of -1 flips the view about its pivot, which is the centre by default.
        setScaleX(mirror);
    }

    public int getMirror() {
        return mirror;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 1.78 and a width of 1080 give a height of 1922; while ratio is 0, the
        // default, the normal measurement stands.
        if (ratio > 0) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth() * ratio));
        }
    }
}
