/*
 * Names the four quarter-turns, in order from 0 to 270 degrees.
 */
package com.camera.prettyeditor.pro.main.constant;

/**
 * Clockwise rotation of the camera image, in steps of 90 degrees.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
