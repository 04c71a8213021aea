/*
 * A display name plus a mutable list that starts empty; callers append items in the order they
 * should be shown.
 */
package com.image.singleselector.entry;

import java.util.ArrayList;

/**
 * A named group of the gallery's photos and videos, newest first.
 */
public class ImageFolder {
    public String name;
    public ArrayList<Image> images = new ArrayList<>();

    public ImageFolder(String name) {
        this.name = name;
    }
}
