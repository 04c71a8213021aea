package com.base.common.util;

/**
 * Stand-in for the maker's common library: the same as com.base.common.utils.FileUtils, under
 * the package the viewer imports.
 */
public class FileUtils extends com.base.common.utils.FileUtils {
}
