package com.base.common;

/**
 * Stand-in for the maker's common library (not served by any registry): one installed app, as
 * InstalledAppsHelper.loadInstalledApps lists it.
 */
public class InstalledAppInfo {
    public String packageName;
}
