/*
 * Turns FilterType constants into what the filter list needs: a display name built from the
 * constant's own name, a thumbnail PNG read from the app's files directory, and the shop filters
 * of a category found by scanning every constant for a name prefix. Shop membership comes from
 * FilterTypeHelper's ordinal test, so both isShopFilter and getCategoryFilters depend on the
 * enum's declaration order. createFilter only forwards to FilterFactory.
 */
package com.camera.prettyeditor.pro.main.filter.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.camera.prettyeditor.pro.main.filter.base.BaseFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * What the filter list shows of each FilterType: its name, thumbnail and shop category.
 */
public final class FilterHelper {

    /**
     * NONE is "Original"; any other name is the constant's words, capitalized, without
     * "_FILTER", e.g. FILL_LIGHT_FILTER gives "Fill Light".
     */
    public static String getFilterName(FilterType filterType) {
        if (filterType == FilterType.NONE) {
            return "Original";
        }
        StringBuilder name = new StringBuilder();
        // Each word keeps its first character as it is and lower-cases the rest in the US locale,
        // so the name does not change with the device language.
        for (String word : filterType.name().replace("_FILTER", "").split("_")) {
            // A space goes only between words, so the name never starts with one.
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.US));
        }
        return name.toString();
    }

    /**
     * Shop filters are the downloaded ones, whose thumbnails come from their own files.
     */
    public static boolean isShopFilter(FilterType filterType) {
        return FilterTypeHelper.isLookupType(filterType);
    }

    /**
     * The thumbnail that the app unpacks from its thumbnail archive into files/thumbs, named
     * after the constant in lower case; null when it is not there.
     */
    public static Bitmap getFilterThumbnail(Context context, FilterType filterType) {
        File file = new File(context.getFilesDir(), "thumbs/" + filterType.name().toLowerCase(Locale.US) + ".png");
        // A file that exists but cannot be decoded as an image also gives null rather than an
        // exception.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * The shop filters of a category, such as "outside_r" (OUTSIDE_R1 to OUTSIDE_R3); "season" is
     * the OUTSIDE_S series.
     */
    public static ArrayList<FilterType> getCategoryFilters(String category) {
        // Any other category is upper-cased and used as a plain name prefix, so "outside_r" gives
        // OUTSIDE_R. A null category throws at toUpperCase, since the equals call above returns
        // false for null.
        String prefix = "season".equals(category) ? "OUTSIDE_S" : category.toUpperCase(Locale.US);
        ArrayList<FilterType> filters = new ArrayList<>();
        for (FilterType filterType : FilterType.values()) {
            // Results keep enum declaration order, and a prefix that matches no shop constant
            // gives an empty list.
            if (isShopFilter(filterType) && filterType.name().startsWith(prefix)) {
                filters.add(filterType);
            }
        }
        return filters;
    }

    public static BaseFilter createFilter(FilterType filterType) {
        return FilterFactory.create(filterType);
    }
}
