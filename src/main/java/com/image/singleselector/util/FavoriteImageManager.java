/*
 * Process-wide static state with no locking. favoriteImages is compared through Image.equals, so
 * by path. ImageFolderLoader.group reads it on the loader's thread. openFolder only delegates to
 * ImageProductionActivity.launchSingleSelect with the path.
 */
package com.image.singleselector.util;

import android.app.Activity;

import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.entry.Image;

import java.util.ArrayList;

/**
 * The favourite photos and videos, shared by the gallery, the viewer and the camera screen, and
 * the folder the gallery shows.
 */
public class FavoriteImageManager {
    /**
     * Public and mutable; whatever it holds when ImageFolderLoader.group runs decides the
     * favourites folder.
     */
    public static ArrayList<Image> favoriteImages = new ArrayList<>();
    /** Name of the folder the gallery shows, so that a reload reopens it. */
    public static String currentFolderName;

    /**
     * Opens the gallery anew, for a screen that leaves or has emptied the folder it showed.
     */
    public static void openFolder(Activity activity, String folderPath) {
        ImageProductionActivity.launchSingleSelect(activity, folderPath);
    }
}
