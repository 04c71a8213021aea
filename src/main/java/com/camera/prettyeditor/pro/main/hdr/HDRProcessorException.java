package com.camera.prettyeditor.pro.main.hdr;

/**
 * A failed HDR merge; code 1 means the frames could not be merged at all.
 */
public class HDRProcessorException extends Exception {

    private final int code;

    public HDRProcessorException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
