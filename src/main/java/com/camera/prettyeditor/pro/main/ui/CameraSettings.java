package com.camera.prettyeditor.pro.main.ui;

/**
 * The camera settings a preview controller keeps; the preview reads none of them yet.
 */
public final class CameraSettings {
}
