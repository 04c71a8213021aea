/*
 * Display filter that shrinks its quad geometry toward the origin and can skip its parent's
 * per-draw setup. applyTone scales a copy of the vertex values and installs the copy as the
 * drawing buffer, leaving geometry.vertices untouched. The indicator mode and the skipSquareCrop
 * flag are read only at that moment, so a later mode change needs another call to take effect.
 */
package com.camera.prettyeditor.pro.main.filter.composite;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.DisplayFilter;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.ui.KakaApp;
import com.camera.prettyeditor.pro.main.util.BufferUtils;

public final class ToneAdjustFilter extends DisplayFilter {
    /**
     * Package-visible so the composite chain can set it; when true, onDraw does nothing.
     */
    boolean bypassDraw = false;
    public ToneAdjustFilter(Context context) {
        super(context);
    }

    @Override
    public void onDraw() {
        if (!bypassDraw) {
            super.onDraw();
        }
    }

    public ToneAdjustFilter applyTone() {
        float[] vertices = geometry.vertices;

        float[] modify = new float[vertices.length];
        System.arraycopy(geometry.vertices, 0, modify, 0, vertices.length);

        // Scale all vertex values by 0.6; in indicator mode 3 the values at 1, 4, 7 and 10 shrink further
        int indicator = IndicatorState.getCurrentIndex();
        if (indicator != 3 || KakaApp.skipSquareCrop) {
            for (int i = 0; i < modify.length; i++) {
                modify[i] *= 0.6f;
            }
            geometry.buffer = BufferUtils.createFloatBuffer(modify);
            return this;
        }

        // In mode 3, indices 1, 4, 7 and 10 become value × 0.6 / 1.45, so 1.0 becomes about 0.414.
        // The other indices from 0 to 11 only get × 0.6, and any value past index 11 is left
        // unscaled.
        for (int i = 0; i < modify.length; i++) {
            switch (i) {
                case 0:
                    modify[0] *= 0.6f;
                    break;
                case 1:
                    modify[1] *= 0.6f;
                    modify[1] /= 1.45f;
                    break;
                case 2:
                    modify[2] *= 0.6f;
                    break;
                case 3:
                    modify[3] *= 0.6f;
                    break;
                case 4:
                    modify[4] *= 0.6f;
                    modify[4] /= 1.45f;
                    break;
                case 5:
                    modify[5] *= 0.6f;
                    break;
                case 6:
                    modify[6] *= 0.6f;
                    break;
                case 7:
                    modify[7] *= 0.6f;
                    modify[7] /= 1.45f;
                    break;
                case 8:
                    modify[8] *= 0.6f;
                    break;
                case 9:
                    modify[9] *= 0.6f;
                    break;
                case 10:
                    modify[10] *= 0.6f;
                    modify[10] /= 1.45f;
                    break;
                case 11:
                    modify[11] *= 0.6f;
                    break;
            }
        }
        // Returns this so construction and applyTone chain in one expression.
        geometry.buffer = BufferUtils.createFloatBuffer(modify);
        return this;
    }
}
