package com.cutout;

import android.graphics.Color;

/**
 * Stand-in for the cut-out module's launch options, with the fields its callers set and read.
 */
public class CutOutLauncher {

    public static class Builder {
        public String source;
        public boolean bordered;
        public boolean crop;
        public boolean intro;
        public int borderColor = Color.WHITE;

        public Builder(byte unused) {
        }
    }
}
