package com.camera.prettyeditor.pro.main.glessential;

import com.camera.prettyeditor.pro.main.openglfilter.player.EffectSelector;

/**
 * Overrides nothing and only keeps the renderer it is given.
 */
final class GLRender$7 implements EffectSelector.FilterCallback {
    final GLRender render;

    GLRender$7(GLRender render) {
        this.render = render;
    }
}
