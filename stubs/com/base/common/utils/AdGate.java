package com.base.common.utils;

/**
 * Stand-in for the maker's ad and flavour gate (not served by any registry). Ads and paid
 * flavours are not rebuilt: no package name given here is one of those flavours, so every check
 * answers false.
 */
public class AdGate {
    public static boolean isPrimeFlavor(String packageName) { return false; }
    public static boolean isPrimeAdFlavor(String packageName) { return false; }
    public static boolean isCoinFlavor(String packageName) { return false; }
    public static boolean isSecondaryFlavor(String packageName) { return false; }
    public static boolean isTertiaryFlavor(String packageName) { return false; }
    public static boolean isQuaternaryFlavor(String packageName) { return false; }
    public static boolean isQuinaryFlavor(String packageName) { return false; }
    public static boolean isAllowed(String packageName) { return false; }
    public static boolean isS10App(String packageName) { return false; }
    public static boolean isCoinApp(String packageName) { return false; }
    public static boolean isLiteApp(String packageName) { return false; }
    public static boolean isAdFreeApp(String packageName) { return false; }
    public static boolean isProApp(String packageName) { return false; }
    public static boolean isInterstitialApp(String packageName) { return false; }
    public static boolean isPrimeApp(String packageName) { return false; }
    public static boolean isPlusApp(String packageName) { return false; }
    public static boolean isClassicApp(String packageName) { return false; }
    public static boolean isEditorApp(String packageName) { return false; }
    public static boolean isRateStyleTwoApp(String packageName) { return false; }
    public static boolean isAdPackage(String packageName) { return false; }
    public static boolean isPrimaryAdPackage(String packageName) { return false; }
    public static boolean isSecondaryAdPackage(String packageName) { return false; }
    public static boolean isTertiaryAdPackage(String packageName) { return false; }
    public static boolean isExtraAdPackage(String packageName) { return false; }
    public static boolean isOtherAdPackage(String packageName) { return false; }
    public static boolean isAdFreePackage(String packageName) { return false; }
    public static boolean usesRemoveAdBanner(String packageName) { return false; }
}
