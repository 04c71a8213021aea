/*
 * Maps this app's Rotation onto gpuimage's rotation table and returns the matching texture
 * coordinates, flipped on request.
 */
package com.camera.prettyeditor.pro.main.util;

import com.camera.prettyeditor.pro.main.constant.Rotation;

import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Texture coordinates of a full quad for each rotation, in the vertex order bottom-left,
 * bottom-right, top-left, top-right, taken from gpuimage's table.
 */
public final class RotationUtil {

    public static final float[] TEXTURE_NO_ROTATION = TextureRotationUtil.TEXTURE_NO_ROTATION;

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // The conversion goes by enum constant name, so every app Rotation needs a gpuimage
        // Rotation of the same name, or valueOf throws IllegalArgumentException.
        return TextureRotationUtil.getRotation(
                jp.co.cyberagent.android.gpuimage.util.Rotation.valueOf(rotation.name()),
                flipHorizontal, flipVertical);
    }
}
