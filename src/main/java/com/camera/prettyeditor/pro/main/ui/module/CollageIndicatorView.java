/*
 * Draws the chosen collage layout as a grid of white outlined cells and fills the first index
 * cells in yellow, counting row by row. setCollageFlag picks the grid from GRIDS and starts the
 * count over. setIndex moves the count on as shots are taken, and both redraw.
 */
package com.camera.prettyeditor.pro.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small grid of the chosen collage layout: the cells already shot are filled.
 */
public class CollageIndicatorView extends View {

    /**
     * Rows and columns of layouts 1 to 6: 1x2, 2x1, 2x2, 1x3, 3x1, 3x3.
     */
    static final int[][] GRIDS = {{1, 1}, {1, 2}, {2, 1}, {2, 2}, {1, 3}, {3, 1}, {3, 3}};

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into GRIDS, so it must lie between 0 and 6 or onDraw throws.
     */
    int collageFlag;
    int index;

    public CollageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStyle(Paint.Style.STROKE);
        line.setColor(Color.WHITE);
        line.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        fill.setColor(Color.YELLOW);
    }

    public void setCollageFlag(int flag) {
        collageFlag = flag;
        index = 0;
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For flag 3 on a 100 x 100 view with index 2, cells are 50 x 50. Cells 0 and 1 (the top
        // row) are filled, and cell 2 starts at left 0, top 50.
        int[] grid = GRIDS[collageFlag];
        float cellWidth = (float) getWidth() / grid[1];
        float cellHeight = (float) getHeight() / grid[0];
        for (int cell = 0; cell < grid[0] * grid[1]; cell++) {
            float left = cell % grid[1] * cellWidth;
            float top = cell / grid[1] * cellHeight;
            // The fill is drawn before the outline so the outline stays visible on a filled cell;
            // an index past the cell count fills them all.
            if (cell < index) {
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, fill);
            }
            canvas.drawRect(left, top, left + cellWidth, top + cellHeight, line);
        }
    }
}
