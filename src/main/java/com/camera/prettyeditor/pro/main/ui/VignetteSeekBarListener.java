/*
 * Builds a new vignette filter on every progress change and stores its strength on the renderer.
 * It then swaps the filter into the renderer's filter chain at the position of the vignette tag.
 * filterTags and filterChain are used as parallel lists: the index found in one is the slot
 * replaced in the other.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.widget.SeekBar;

import com.camera.prettyeditor.pro.main.filter.complex.effect.VignetteFilter;
import com.camera.prettyeditor.pro.main.filter.helper.FilterType;
import com.camera.prettyeditor.pro.main.filter.helper.FilterFactory;
import com.camera.prettyeditor.pro.main.glessential.GLRender;

/**
 * Maps seek bar progress to vignette strength: progress 0 gives 0.1 and progress 9 gives 1.0.
 */
final class VignetteSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    VignetteSeekBarListener(CameraMainActivity camera)
    {
        activity = camera;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        GLRender render = activity.glRender;
        // The +1 keeps the strength above zero even at progress 0.
        float f = (float)(i + 1) / 10F;
        // The cast holds only if FilterFactory returns a VignetteFilter for VIGNETTE_FILTER, and a
        // ClassCastException is thrown otherwise.
        VignetteFilter vignettefilter = (VignetteFilter)FilterFactory.create(FilterType.VIGNETTE_FILTER);
        vignettefilter.strength = f;
        // Stored on the renderer as well, so the strength is kept when the filter is not in the
        // chain.
        render.vignetteStrength = f;
        // Swap in the updated filter only if the vignette is currently applied
        int index = render.filterTags.indexOf(render.vignetteGroupTag);
        if(index != -1)
            render.filterChain.replaceFilter(vignettefilter, index);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    final CameraMainActivity activity;
}
