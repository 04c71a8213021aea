/*
 * Tests the first face's landmarks for a pose change, an open mouth or closed eyes, each from a
 * ratio of distances between fixed point indices.
 */
package com.camera.prettyeditor.pro.main.openglfilter.utils.detect;

import android.graphics.PointF;

public final class FaceLandmarks
{
    public int faceCount = 0;
    public PointF[][] landmarks = null;

    /**
     * Previous call's ratio; zero until a face is seen, so the first call never reports a change.
     */
    double lastRatio = 0;
    boolean poseChanged = false;

    public final boolean hasPoseChanged() {
        poseChanged = false;
        if(faceCount > 0) {
            PointF[] landmark = landmarks[0];
            double ratio = Math.sqrt(Math.pow((landmark[39].x + landmark[36].x) * 0.5 - landmark[43].x, 2) +
                                     Math.pow((landmark[39].y + landmark[36].y) * 0.5 - landmark[43].y, 2)) /
                           Math.sqrt(Math.pow(landmark[46].x - landmark[43].x, 2) +
                                     Math.pow(landmark[46].y - landmark[43].y, 2));
            // Only growth counts: last 1.0, new 1.2 gives 0.2 > 0.15, so true; a drop never flags.
            if(lastRatio != 0 && (ratio - lastRatio) / lastRatio > 0.15) poseChanged = true;
            lastRatio = ratio;
        }
        return poseChanged;
    }

    public final boolean isMouthOpen() {
        if(landmarks[0] == null) return false;
        // Open when the 93–87 gap exceeds 0.6 of the 90–84 gap, e.g. above 6 when that is 10.
        return distance(93, 87) > (distance(90, 84) * 0.6);
    }

    private double distance(int i, int j) {
        return Math.sqrt(Math.pow(landmarks[0][i].x - landmarks[0][j].x, 2) +
                         Math.pow(landmarks[0][i].y - landmarks[0][j].y, 2));
    }

    public final boolean isEyeClosed() {
        if(landmarks[0] == null) return false;
        // The eyes' heights (lid middles 72 to 73 and 75 to 76) against their widths (corners 52
        // to 55 and 58 to 61); for example a height of 1 against a width of 10 is closed.
        double ratio = (distance(72, 73) + distance(75, 76)) / (distance(52, 55) + distance(58, 61));
        return ratio < 0.2;
    }
}
