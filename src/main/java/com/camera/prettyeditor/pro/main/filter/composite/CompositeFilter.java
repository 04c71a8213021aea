/*
 * Chains four passes: a blur that captures, vertical and horizontal quarter-size Gaussian passes,
 * and a display pass. A separate tone filter is then drawn from the original input texture.
 * Lifecycle calls go to the chain first and then to the tone filter, whose size depends on the
 * indicator mode.
 */
package com.camera.prettyeditor.pro.main.filter.composite;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.DisplayFilter;
import com.camera.prettyeditor.pro.main.filter.base.FilterChain;
import com.camera.prettyeditor.pro.main.filter.basic.BlurFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.FastBlurFilter;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.ui.KakaApp;

public final class CompositeFilter extends FilterChain {
  private ToneAdjustFilter toneFilter;

  public CompositeFilter(Context context) {
    // No.1
    FastBlurFilter frontFilter = new FastBlurFilter(context);
    frontFilter.shouldCapture = true;
    addFilter(frontFilter);

    // No.2
    BlurFilter verticalBlur = BlurFilter.create();
    verticalBlur.scaleY = 2f;
    verticalBlur.downsample = true;
    addFilter(verticalBlur);

    // No.3
    BlurFilter horizontalBlur = BlurFilter.create();
    horizontalBlur.scaleX = 2f;
    horizontalBlur.downsample = true;
    addFilter(horizontalBlur);

    // No.4
    addFilter(new DisplayFilter(context));

    // Extra
    toneFilter = new ToneAdjustFilter(context).applyTone();
    // Set after applyTone so the tone filter's onDraw skips its parent's per-draw setup.
    toneFilter.bypassDraw = true;
  }

  @Override
  public void drawFrame(int texture) {
    super.drawFrame(texture);
    // The tone filter receives the chain's input texture, not the chain's output.
    toneFilter.drawFrame(texture);
  }

  @Override
  public void init() {
    super.init();
      toneFilter.init();
  }

  @Override
  public void resize(int width, int height) {
    super.resize(width, height);

    int currentIndex = IndicatorState.getCurrentIndex();
    if (currentIndex == 3 && !KakaApp.skipSquareCrop) {
      // In mode 3 the height is derived from the width: 1080 gives round(1782.0) = 1782.
      toneFilter.resize(width, Math.round(width * 1.65f));
    } else {
      toneFilter.resize(width, height);
    }
  }

  @Override
  public void release() {
    super.release();
    toneFilter.release();
  }
}
