/*
 * Ties a do-nothing EffectSelector.FilterCallback to a GLRender, which stays reachable through the
 * package-private render field.
 */
package com.camera.prettyeditor.pro.main.glessential;

import com.camera.prettyeditor.pro.main.openglfilter.player.EffectSelector;

/**
 * Overrides nothing and only keeps the renderer it is given.
 */
final class EmptyFilterCallback implements EffectSelector.FilterCallback {
    final GLRender render;

    EmptyFilterCallback(GLRender render) {
        this.render = render;
    }
}
