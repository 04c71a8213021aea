package com.camera.prettyeditor.pro.main.openglfilter.guide;

/**
 * How many tip pages a tips filter shows.
 */
public final class TipsPageCounts {

    /**
     * One page for each of CloneFaceTips' two tip images.
     */
    public static int cloneFace = 2;
}
