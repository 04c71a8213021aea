package com.edit.imageeditlibrary.editimage.FilterShop;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the maker's filter shop store (not in this project): the filters of a category are
 * the files in the folder of that name under the given directory, in name order.
 */
public class FilterShop {

    /** The filters' names (file names without extension), or null when the category has none. */
    public static String[] getFilterNames(String directory, String category) {
        String[] names = getFilterPaths(directory, category);
        for (int i = 0; names != null && i < names.length; i++) {
            String name = new File(names[i]).getName();
            int dot = name.lastIndexOf('.');
            names[i] = dot > 0 ? name.substring(0, dot) : name;
        }
        return names;
    }

    /** The filters' file paths, in the same order as their names, or null. */
    public static String[] getFilterPaths(String directory, String category) {
        File[] files = new File(directory, category).listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }
}
