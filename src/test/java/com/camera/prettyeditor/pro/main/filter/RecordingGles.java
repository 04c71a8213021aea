/*
 * Robolectric shadow of GLES20 that records calls instead of rendering, so a filter test can check
 * which shader names were found, what values were set and what was drawn into which frame buffer.
 * Shaders, programs and locations all take ids from one counter, nextId, which starts at 100;
 * texture and frame buffer ids come from the ShadowGLES20 generators. All state is static and
 * shared by every GL call in a test. reset clears the shader, uniform, missing and upload records,
 * but leaves attachments, draws, live, the bound ids and nextId as they are. The bind calls only
 * set the current ids, which glFramebufferTexture2D and glDrawArrays then read.
 */
package com.camera.prettyeditor.pro.main.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * GLES20 as a recorder: it keeps the shader sources of each program, answers an attribute or
 * uniform location only for a name those sources declare, and keeps the values set on the
 * uniforms by name. The names looked up but not declared are kept in missing. It keeps the
 * frame buffer bound (read back by glGetIntegerv), the texture attached to each, and each draw
 * as {frame buffer, program, texture}. The textures, frame buffers and programs made and not yet
 * deleted are kept in live, as "texture 3".
 */
@Implements(GLES20.class)
public class RecordingGles extends ShadowGLES20 {

    /**
     * Maps each shader id to the source given to glShaderSource.
     */
    static final Map<Integer, String> sources = new HashMap<>();
    /**
     * Maps each program id to its shaders in attach order, and locate searches them in that order.
     */
    static final Map<Integer, List<Integer>> attached = new HashMap<>();
    /**
     * Maps each location id handed out by locate to the name looked up, so the glUniform calls can
     * store their values by name.
     */
    static final Map<Integer, String> locations = new HashMap<>();
    /**
     * Holds the last value set for each uniform name, so the same name in two programs shares one
     * entry.
     */
    static final Map<String, float[]> uniforms = new HashMap<>();
    static final List<String> missing = new ArrayList<>();
    static final List<Bitmap> uploads = new ArrayList<>();
    public static final Map<Integer, Integer> attachments = new HashMap<>();
    public static final List<int[]> draws = new ArrayList<>();
    public static final Set<String> live = new HashSet<>();
    static int framebuffer;
    private static int program;
    private static int texture;
    private static int nextId = 100;

    static void reset() {
        sources.clear();
        attached.clear();
        locations.clear();
        uniforms.clear();
        missing.clear();
        uploads.clear();
    }

    @Implementation
    protected static int glCreateShader(int type) {
        // The shader id is not added to live, unlike program ids.
        return nextId++;
    }

    @Implementation
    protected static int glCreateProgram() {
        // The id is recorded before the increment, so the key matches the id that is returned.
        live.add("program " + nextId);
        return nextId++;
    }

    @Implementation
    protected static void glDeleteProgram(int id) {
        live.remove("program " + id);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] ids, int offset) {
        // The superclass makes the ids, and keep then records each of the n new ones as "texture
        // <id>".
        ShadowGLES20.glGenTextures(n, ids, offset);
        keep(true, "texture ", n, ids, offset);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] ids, int offset) {
        ShadowGLES20.glGenFramebuffers(n, ids, offset);
        keep(true, "framebuffer ", n, ids, offset);
    }

    @Implementation
    protected static void glDeleteTextures(int n, int[] ids, int offset) {
        // Only the record is dropped; the superclass is not called.
        keep(false, "texture ", n, ids, offset);
    }

    @Implementation
    protected static void glDeleteFramebuffers(int n, int[] ids, int offset) {
        keep(false, "framebuffer ", n, ids, offset);
    }

    /**
     * Adds or removes kind plus id for ids[offset] through ids[offset + n - 1]. Removing an id
     * that was never added does nothing, and an n of 0 touches nothing.
     */
    private static void keep(boolean made, String kind, int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            if (made) {
                live.add(kind + ids[offset + i]);
            } else {
                live.remove(kind + ids[offset + i]);
            }
        }
    }

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        sources.put(shader, source);
    }

    @Implementation
    protected static void glAttachShader(int program, int shader) {
        attached.computeIfAbsent(program, p -> new ArrayList<>()).add(shader);
    }

    @Implementation
    protected static int glGetAttribLocation(int program, String name) {
        return locate(program, "attribute", name);
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        return locate(program, "uniform", name);
    }

    private static int locate(int program, String kind, String name) {
        // A declaration matches when it holds the kind, then whitespace, then text with no
        // semicolon, then the whole name just before a semicolon. For "uniform" and "tint", both
        // "uniform vec3 tint;" and "uniform float a, tint;" match, but "uniform float tinted;"
        // does not.
        Pattern declaration = Pattern.compile("\\b" + kind + "\\s[^;]*\\b" + Pattern.quote(name) + "\\s*;");
        // A program with no attached shaders searches nothing and falls through to missing.
        for (int shader : attached.getOrDefault(program, new ArrayList<>())) {
            if (declaration.matcher(sources.get(shader)).find()) {
                // Each successful lookup takes a fresh id, so looking up one name twice gives two
                // locations that both map to it.
                int location = nextId++;
                locations.put(location, name);
                return location;
            }
        }
        // Recorded as, for example, "uniform tint"; -1 is what GL returns for a name it does not
        // know.
        missing.add(kind + " " + name);
        return -1;
    }

    @Implementation
    protected static void glUniform1f(int location, float value) {
        uniforms.put(locations.get(location), new float[]{value});
    }

    @Implementation
    protected static void glUniform2fv(int location, int count, float[] values, int offset) {
        // Only the first vector is kept, whatever count is: values[offset] and values[offset + 1].
        uniforms.put(locations.get(location), new float[]{values[offset], values[offset + 1]});
    }

    @Implementation
    protected static void glUniform3fv(int location, int count, float[] values, int offset) {
        uniforms.put(locations.get(location), new float[]{values[offset], values[offset + 1], values[offset + 2]});
    }

    @Implementation
    protected static void glUniform3fv(int location, int count, FloatBuffer values) {
        // Reads by absolute index 0 to 2, so the buffer's position neither matters nor moves.
        uniforms.put(locations.get(location), new float[]{values.get(0), values.get(1), values.get(2)});
    }

    @Implementation
    protected static void glBindFramebuffer(int target, int id) {
        framebuffer = id;
    }

    @Implementation
    protected static void glGetIntegerv(int name, int[] values, int offset) {
        if (name == GLES20.GL_FRAMEBUFFER_BINDING) {
            // Any other name leaves values untouched.
            values[offset] = framebuffer;
        }
    }

    @Implementation
    protected static void glFramebufferTexture2D(int target, int attachment, int textureTarget, int id, int level) {
        // Keyed by the frame buffer bound at the time, so glBindFramebuffer must come first;
        // attaching again to the same frame buffer replaces the texture.
        attachments.put(framebuffer, id);
    }

    @Implementation
    protected static void glUseProgram(int id) {
        program = id;
    }

    @Implementation
    protected static void glBindTexture(int target, int id) {
        texture = id;
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        // Takes a snapshot of the ids bound at draw time; mode, first and count are not recorded.
        draws.add(new int[]{framebuffer, program, texture});
    }

    /**
     * Keeps each bitmap that a texture is made of.
     */
    @Implements(GLUtils.class)
    public static class Uploads {
        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            // The bitmap itself is kept, not a copy, in the shared uploads list that reset clears.
            uploads.add(bitmap);
        }
    }
}
