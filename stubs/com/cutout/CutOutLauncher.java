package com.cutout;

/**
 * Stand-in for the cutout module's launch options, which are not in this project.
 */
public class CutOutLauncher {
    public static class Builder {
        public String source;
        public boolean bordered;
        public int borderColor;
        public boolean crop;
        public boolean intro;

        public Builder(byte unused) {
        }
    }
}
