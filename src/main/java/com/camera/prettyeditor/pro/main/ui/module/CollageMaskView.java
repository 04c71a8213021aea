package com.camera.prettyeditor.pro.main.ui.module;

import android.content.Context;
import android.view.View;

/**
 * The mask over the preview that marks the cells of a collage; it keeps the chosen layout.
 */
public class CollageMaskView extends View {

    public int collageFlag;

    public CollageMaskView(Context context) {
        super(context);
    }

    public void setCollageFlag(int flag) {
        collageFlag = flag;
        invalidate();
    }
}
