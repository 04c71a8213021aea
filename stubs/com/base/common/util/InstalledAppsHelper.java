package com.base.common.util;

/**
 * Stand-in for the maker's common library: the same as com.base.common.utils.InstalledAppsHelper,
 * under the package the viewer imports.
 */
public class InstalledAppsHelper extends com.base.common.utils.InstalledAppsHelper {
}
