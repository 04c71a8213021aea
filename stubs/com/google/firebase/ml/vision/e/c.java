package com.google.firebase.ml.vision.e;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase ML Vision's face detector (not served by any registry), under the name
 * the calling code uses. It has no face model: every image it is given has no faces.
 */
public final class c implements Closeable {

    /** Detects the faces in an image. */
    public Task<List<a>> a(com.google.firebase.ml.vision.c.a image) {
        return new Task<List<a>>(new ArrayList<a>());
    }

    @Override
    public void close() throws IOException {
    }
}
