/*
 * Static slot that lives for the whole process. setImagePaths keeps the given list itself, so
 * later changes to it show through getImagePaths. Before any call it returns an empty list.
 */
package com.lanbetec.editimagesingleselector.entry;

import java.util.ArrayList;

/**
 * Hands the paths of the folder shown in the picker to the screen that started it; the result
 * intent carries only the position of the chosen image in this list.
 */
public class ImageListHolder {
    private static ArrayList<String> imagePaths = new ArrayList<>();

    public static void setImagePaths(ArrayList<String> paths) {
        imagePaths = paths;
    }

    public static ArrayList<String> getImagePaths() {
        return imagePaths;
    }
}
