package com.google.android.gms.tasks;

/**
 * Stand-in for the Google Play services success listener, under the name the calling code uses.
 */
public interface d<T> {
    void a(T result);
}
