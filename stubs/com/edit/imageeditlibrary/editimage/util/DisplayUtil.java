package com.edit.imageeditlibrary.editimage.util;

import com.image.singleselector.util.DensityUtil;

/**
 * Stand-in for the image editor module's display helper, which is not in this project: the
 * gallery's own dp converter under the editor's name.
 */
public class DisplayUtil extends DensityUtil {
}
