package com.google.firebase.ml.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase ML Vision's face detector (not served by any registry). It has no face
 * model: every image it is given has no faces, and its task has succeeded when it is made.
 */
public final class FirebaseVisionFaceDetector implements Closeable {

    /** Detects the faces in an image. */
    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        // The task is done at once with no faces, while Firebase ML Vision completes later with
        // the faces it finds.
        return Tasks.forResult(new ArrayList<FirebaseVisionFace>());
    }

    @Override
    public void close() throws IOException {
    }
}
