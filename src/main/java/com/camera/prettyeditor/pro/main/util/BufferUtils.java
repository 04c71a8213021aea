/*
 * Wraps float arrays in direct, native-order buffers ready to hand to OpenGL calls.
 */
package com.camera.prettyeditor.pro.main.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class BufferUtils {

    /**
     * A direct buffer in native order, as GL reads it, holding a copy of the values at position 0.
     */
    public static FloatBuffer createFloatBuffer(float[] values) {
        // Four bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end; resetting it to 0 lets GL read from the first value.
        buffer.put(values).position(0);
        return buffer;
    }
}
