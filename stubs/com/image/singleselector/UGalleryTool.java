package com.image.singleselector;

/**
 * Stand-in for the coin store of the billing service, which is not rebuilt: there is no store to
 * open, and the app stays unpaid.
 */
public class UGalleryTool {
    public static void openCoinStore() {
    }
}
