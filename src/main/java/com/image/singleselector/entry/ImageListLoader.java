/*
 * A static handoff between screens. setImagePaths stores the reference it is given, not a copy, so
 * edits by either screen show in the other. Before any set, an empty list is returned.
 */
package com.image.singleselector.entry;

import java.util.ArrayList;

/**
 * Hands the list of paths from the screen that opens the viewer to the viewer. The viewer works on
 * the same list object.
 */
public class ImageListLoader {
    private static ArrayList<String> imagePaths = new ArrayList<>();

    public static void setImagePaths(ArrayList<String> paths) {
        imagePaths = paths;
    }

    public static ArrayList<String> getImagePaths() {
        return imagePaths;
    }
}
