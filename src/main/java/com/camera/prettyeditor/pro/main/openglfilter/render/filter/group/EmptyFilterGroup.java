package com.camera.prettyeditor.pro.main.openglfilter.render.filter.group;

import com.camera.prettyeditor.pro.main.openglfilter.render.filter.base.GpuFilterGroup;

/**
 * No effect: a group without filters, so the preview is copied as it is.
 */
public class EmptyFilterGroup extends GpuFilterGroup {
}
