/*
 * Supplies a two-page tips set: two tip images are added at construction, and the page flags mark
 * the first page 1 and the second 0.
 */
package com.camera.prettyeditor.pro.main.openglfilter.guide;

public final class TwoPeopleSwitchTips extends TipsFilterBase {

	@Override
	protected final int getPageCount() {
		return 2;
	}

	public TwoPeopleSwitchTips() {
		addTipImage("two_people_switch_tips1.png");
		addTipImage("two_people_switch_tips2.png");
	}

	@Override
	protected final int[] getPageFlags() {
		return pageFlags;
	}

	static final int[] pageFlags = new int[] { 1, 0 };
}
