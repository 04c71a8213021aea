/*
 * Supplies one feature's tips set: two tip images are registered at construction, the page count
 * is read from TipsPageCounts, and the five page flags are all zero.
 */
package com.camera.prettyeditor.pro.main.openglfilter.guide;

public final class CloneFaceTips extends TipsFilterBase {

	@Override
	protected final int getPageCount() {
		return TipsPageCounts.cloneFace;
	}

	public CloneFaceTips() {
		addTipImage("clone_face_tips1.png");
		addTipImage("clone_face_tips2.png");
	}

	@Override
	protected final int[] getPageFlags() {
		return pageFlags;
	}

	static final int[] pageFlags = new int[] { 0, 0, 0, 0, 0 };
}
