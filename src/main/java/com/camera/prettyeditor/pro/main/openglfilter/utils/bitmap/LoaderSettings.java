/*
 * Holds three public, mutable static settings, defaulting to true, false and null.
 */
package com.camera.prettyeditor.pro.main.openglfilter.utils.bitmap;

public final class LoaderSettings
{
    public static boolean enabled = true;
    public static boolean debugMode = false;
    public static String cachePath = null;
}
