/*
 * Tells downloaded lookup filters from built-in ones only by enum position, so built-in types must
 * be declared before OUTSIDE_R1.
 */
package com.camera.prettyeditor.pro.main.filter.helper;

public final class FilterTypeHelper {

    /**
     * The types from OUTSIDE_R1 on are the downloaded filters, each a lookup image in a file.
     */
    public static boolean isLookupType(FilterType filterType) {
        return filterType.ordinal() >= FilterType.OUTSIDE_R1.ordinal();
    }
}
