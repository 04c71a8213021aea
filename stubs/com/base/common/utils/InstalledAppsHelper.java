// Stand-in for the maker's shared app helper (com.base.common.utils.InstalledAppsHelper), not served
// by any registry: only the members this project calls.
package com.base.common.utils;

public class InstalledAppsHelper {
    /** The package of the app that hosts the shared screens: this one. */
    public static String appPackageName = "com.camera.prettyeditor.pro";
}
