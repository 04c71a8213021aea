/*
 * Value object created by the loader for each MediaStore row. Its path is also how the delete
 * handler finds the file and its row.
 */
package com.lanbetec.editimagesingleselector.entry;

/**
 * One image of a folder: its file path and the time it was added, in seconds (MediaStore date_added).
 */
public class Image {
    public String path;
    public long time;

    public Image(String path, long time) {
        this.path = path;
        this.time = time;
    }
}
