/*
 * Builds the preview's effect group from a pack folder. It always adds a FaceStickerFilter, then a
 * tips filter chosen by the text of the pack's tips file.
 */
package com.camera.prettyeditor.pro.main.openglfilter.player;

import com.camera.prettyeditor.pro.main.openglfilter.guide.CloneFaceTips;
import com.camera.prettyeditor.pro.main.openglfilter.guide.TwoPeopleSwitchTips;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.base.GpuFilterGroup;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.group.EmptyFilterGroup;

import java.io.File;

/**
 * Chooses the effect group the preview draws.
 */
public final class EffectSelector {

    private EffectSelector() {
    }

    /**
     * The group of the pack installed in dir: its images and sound, and its tips when it names
     * them. No pack (null or not installed) is the empty group.
     */
    public static GpuFilterGroup select(File dir) {
        // A path that names a file counts as no pack.
        if (dir == null || !dir.isDirectory()) {
            return new EmptyFilterGroup();
        }
        ItemCatalog catalog = new ItemCatalog(dir);
        GpuFilterGroup group = new GpuFilterGroup();
        // Filters draw in the order added, so the tips lie over the stickers. A tips name matching
        // neither case adds no tips filter.
        group.addFilter(new FaceStickerFilter(catalog));
        if ("clone_face".equals(catalog.tips)) {
            group.addFilter(new CloneFaceTips());
        } else if ("two_people_switch".equals(catalog.tips)) {
            group.addFilter(new TwoPeopleSwitchTips());
        }
        return group;
    }

    /**
     * Told of a chosen effect; a listener overrides what it needs.
     */
    public interface FilterCallback {
    }
}
