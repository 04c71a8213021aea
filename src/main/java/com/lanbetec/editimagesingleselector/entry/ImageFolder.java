/*
 * Group filled by the loader as it walks rows. images is appended in query order and is counted by
 * the folder list.
 */
package com.lanbetec.editimagesingleselector.entry;

import java.util.ArrayList;

/**
 * A folder's name (the last part of its path) and its images, newest first.
 */
public class ImageFolder {
    public String name;
    public ArrayList<Image> images = new ArrayList<>();

    public ImageFolder(String name) {
        this.name = name;
    }
}
