package com.camera.prettyeditor.pro.main.openglfilter.player;

/**
 * Chooses the effect group the preview draws.
 */
public final class EffectSelector {

    private EffectSelector() {
    }

    /**
     * Told of a chosen effect; a listener overrides what it needs.
     */
    public interface FilterCallback {
    }
}
