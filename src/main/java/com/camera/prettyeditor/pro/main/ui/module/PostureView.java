package com.camera.prettyeditor.pro.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The pose-guide overlay over the preview. It covers the part of the preview that the photo
 * takes: its height is its width times the photo's ratio (16:9 or 4:3).
 */
public class PostureView extends ImageView {

    private float ratio = 4f / 3f;

    public PostureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.round(width * ratio));
    }
}
