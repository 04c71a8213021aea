/*
 * Maps a preset name to three asset paths by lowercasing it. "Beach" yields nature/beach.glsl plus
 * xiuxiuxiu/beach.idx and beach.dat, all handed to the lookup filter.
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.lookup.LookupFilter;

public class PresetFilter extends LookupFilter {
    public PresetFilter(Context context, String filterName) {
        super(context, "filter/complex/nature/" + filterName.toLowerCase() + ".glsl",
                "filter/textures/xiuxiuxiu/" + filterName.toLowerCase() + ".idx",
                "filter/textures/xiuxiuxiu/" + filterName.toLowerCase() + ".dat");
    }
}
