/*
 * Lookup preset loading the shader and .idx/.dat files for "pink".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class PinkFilter extends PresetFilter {
    public PinkFilter(Context context) {
        super(context, "Pink");
    }
}
