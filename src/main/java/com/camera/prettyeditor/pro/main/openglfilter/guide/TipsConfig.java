/*
 * Carries one tips configuration: title, url and tip text, image names, a counted list of
 * start/end regions, and a step count.
 */
package com.camera.prettyeditor.pro.main.openglfilter.guide;

import com.camera.prettyeditor.pro.main.openglfilter.player.AbstractLoader;

import java.util.List;

public final class TipsConfig extends AbstractLoader {

	public String title;
	public String url;
	public String tip;

	public String[] imageNames;

	public int regionCount;
	public List<Range> regions;

	public int stepCount;

	public static final class Range {
		public int start, end;
	}
}
