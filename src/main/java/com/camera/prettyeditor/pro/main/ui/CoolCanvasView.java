/*
 * A View whose height follows its public aspect fields while its width fills what the parent
 * offers.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.Context;
import android.view.View;

import com.camera.prettyeditor.pro.main.glessential.PreviewController;

/**
 * A transparent layer over the preview, sized like it: full width, with the height that the
 * preview's aspect ratio gives.
 */
public final class CoolCanvasView extends View {

    public int aspectWidth;
    public int aspectHeight;
    public double aspectRatio;
    final PreviewController controller;

    public CoolCanvasView(Context context, PreviewController controller) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The check uses aspectWidth and aspectHeight but divides by aspectRatio, so all three
        // must be set; width 1080 with ratio 0.75 gives height 1440.
        if (aspectWidth > 0 && aspectHeight > 0) {
            setMeasuredDimension(width, (int) (width / aspectRatio));
        }
    }
}
