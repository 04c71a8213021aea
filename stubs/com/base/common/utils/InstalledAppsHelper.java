package com.base.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.base.common.InstalledAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's common library (not served by any registry): the apps installed on
 * the device, and the package names of the maker's apps that the screens compare their own
 * against. Of those names only this app's own is known; it stands where this app takes the
 * gallery's reopen-the-last-folder path (PACKAGE_C) and the rate dialog (PACKAGE_CAMERA_ROLL).
 * The other names are unknown and match no package.
 */
public class InstalledAppsHelper {
    private static final String THIS_APP = "com.camera.prettyeditor.pro";

    /** The package of the app that hosts the shared screens: this one. */
    public static String appPackageName = THIS_APP;

    public static final String PACKAGE_C = THIS_APP;
    public static final String PACKAGE_D = null;
    public static final String PACKAGE_E = null;
    public static final String PACKAGE_F = null;
    public static final String PACKAGE_G = null;
    public static final String PACKAGE_H = null;
    public static final String PACKAGE_I = null;
    public static final String PACKAGE_J = null;
    public static final String PACKAGE_K = null;
    public static final String PACKAGE_L = null;
    public static final String PACKAGE_M = null;
    public static final String primaryPackage = null;
    public static final String secondaryPackage = null;

    public static final String PACKAGE_ALBUM = null;
    public static final String PACKAGE_PHOTOS = null;
    public static final String PACKAGE_PICTURES = null;
    public static final String PACKAGE_MOMENTS = null;
    public static final String PACKAGE_MEMORIES = null;
    public static final String PACKAGE_SNAPSHOTS = null;
    public static final String PACKAGE_CAMERA_ROLL = THIS_APP;
    public static final String PACKAGE_SLIDES = null;
    public static final String PACKAGE_VAULT = null;
    public static final String PACKAGE_COLLAGE = null;
    public static final String PACKAGE_STUDIO = null;

    public static List<InstalledAppInfo> installedApps = new ArrayList<>();

    public static List<InstalledAppInfo> loadInstalledApps(Context context) {
        List<InstalledAppInfo> apps = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            InstalledAppInfo app = new InstalledAppInfo();
            app.packageName = info.packageName;
            apps.add(app);
        }
        return apps;
    }
}
