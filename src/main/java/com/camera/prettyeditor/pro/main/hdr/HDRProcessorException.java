/*
 * Carries one of two int codes saying why processHDR refused its input; getCode reads it back.
 */
package com.camera.prettyeditor.pro.main.hdr;

/**
 * A failed HDR merge. INVALID_DATA: fewer than two frames, nothing to merge; UNEQUAL_SIZES: the
 * frames differ in size and cannot be merged at all.
 */
public class HDRProcessorException extends Exception {

    public static final int INVALID_DATA = 0;
    public static final int UNEQUAL_SIZES = 1;

    private final int code;

    public HDRProcessorException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
