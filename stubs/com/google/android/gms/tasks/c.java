package com.google.android.gms.tasks;

/**
 * Stand-in for the Google Play services failure listener, under the name the calling code uses.
 */
public interface c {
    void a(Exception e);
}
