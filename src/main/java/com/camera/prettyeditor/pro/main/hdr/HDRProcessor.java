package com.camera.prettyeditor.pro.main.hdr;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Merges a burst of exposures into the first bitmap of the list.
 */
public class HDRProcessor {

    public enum TonemappingAlgorithm {
        TONEMAPALGORITHM_REINHARD
    }

    final Context context;

    public HDRProcessor(Context context) {
        this.context = context;
    }

    public void processHDR(List<Bitmap> bitmaps, TonemappingAlgorithm algorithm) throws HDRProcessorException {
        if (bitmaps.isEmpty()) {
            throw new HDRProcessorException(1);
        }
    }
}
