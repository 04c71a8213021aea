/*
 * Builds GL programs from shader text kept in the app's assets and moves bitmaps into 2D textures.
 * readShaderFromAssets feeds createProgram, which compiles each stage through loadShader and then
 * links them. Any failure returns 0 instead of throwing. loadTexture either creates and configures
 * a new texture or overwrites one that already exists, and bindTexture later attaches a texture to
 * a unit for a sampler uniform. Every GLES20 call acts on the GL context current on the calling
 * thread, so these methods must run on the thread that owns that context.
 */
package com.camera.prettyeditor.pro.main.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shader loading, program linking and texture helpers shared by the filters.
 */
public final class GlUtil {

    private static final String TAG = "GlUtil";

    /**
     * Reads a shader source from the assets. A missing asset throws, since no program can be
     * built without it.
     */
    public static String readShaderFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // The buffer is sized from available(), and the loop keeps reading until it is full or
            // the stream ends. read counts only the bytes actually filled, so a stream that ends
            // early gives a shorter string rather than trailing zero bytes.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException("Could not read shader " + fileName, e);
        }
    }

    /**
     * Compiles both shaders and links them. Returns 0 when either fails, as the callers expect.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        // The vertex stage is compiled first, and a failure there returns before the fragment
        // source is touched.
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            return 0;
        }
        // This is reached only when both stages compiled. The link status is queried next because
        // glLinkProgram itself returns nothing.
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            // The program object is deleted on a failed link, so the 0 return leaves no half-built
            // program behind.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Creates, sources and compiles one stage of the given type. On a compile error it logs the
     * info log, deletes the shader and returns 0, which createProgram treats as failure.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Throws on the first pending GL error flag and shows its code in hex, e.g. GL_INVALID_ENUM
     * (0x500) gives "glError 0x500".
     */
    public static void checkGlError() {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException("glError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Binds the texture to the unit and points the sampler uniform at unit index.
     */
    public static void bindTexture(int textureId, int unit, int uniformLocation, int index) {
        // unit is the GL_TEXTUREn enum while index is the plain number n given to the sampler, so
        // the two must agree, e.g. GL_TEXTURE1 with 1.
        GLES20.glActiveTexture(unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uniformLocation, index);
    }

    /**
     * Uploads the bitmap to a new texture and writes its width and height into size.
     */
    public static int loadTexture(Bitmap bitmap, int[] size) {
        // size must hold at least two elements. It is filled before the upload because the texture
        // id is the only value returned.
        size[0] = bitmap.getWidth();
        size[1] = bitmap.getHeight();
        // -1 asks for a new texture, and false keeps the caller's bitmap alive.
        return loadTexture(bitmap, -1, false);
    }

    /**
     * Uploads the bitmap into usedTexId, or into a new texture when it is -1, and returns the id.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        // The array is both the output of glGenTextures and the holder of the id to return, so the
        // reuse path returns usedTexId unchanged.
        int[] textures = {usedTexId};
        if (usedTexId == -1) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            // Linear filtering and edge clamping are set only on new textures; a reused texture
            // keeps whatever parameters it already has.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            // texSubImage2D writes into the existing storage from 0,0, so the bitmap must fit
            // within the size the texture was first given.
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        }
        if (recycle) {
            // The bitmap is recycled only after the upload, because the upload reads its pixels.
            bitmap.recycle();
        }
        return textures[0];
    }
}
