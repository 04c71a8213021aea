/*
 * A mutable record for one media item whose identity is its path alone. type, time and duration
 * play no part in equality or hashing.
 */
package com.image.singleselector.entry;

/**
 * One photo or video of the gallery. Two entries are equal when they name the same file, so a
 * list of favourites holds each file once.
 */
public class Image {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PHOTO = 1;

    public String path;
    /** When the media store added the file, in seconds. */
    public long time;
    /** Length of a video in milliseconds; 0 for a photo. */
    public long duration;
    public int type;

    @Override
    public boolean equals(Object o) {
        // Type, time and duration are ignored, so a photo entry and a video entry with the same
        // path are equal; an entry whose path is null equals nothing.
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
