/*
 * The base of every GL pass here. init compiles and links the two shaders and needs the GL context
 * current on the calling thread; the pass then draws a texture over a four-vertex strip into a
 * framebuffer. Subclasses rely on the size from onOutputSizeChanged for the viewport and the pixel
 * mapping, on the face results stored by setFaceDetResult, and on renderListener to ask for
 * frames. destroy deletes the program and releaseResources drops the listener.
 */
package com.camera.prettyeditor.pro.main.openglfilter.render.filter.base;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.util.BufferUtils;

import java.nio.FloatBuffer;

/**
 * A GL program that draws a texture over a quad: attributes aPosition and aTextureCoord, sampler
 * sTexture. Without other shaders it copies the texture.
 */
public class GpuFilter {

    public interface RenderListener {

        void onRequestRender();
    }

    /**
     * Positions arrive already in clip space, so they pass through unchanged; only the xy of the
     * texture coordinate is used.
     */
    static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = aTextureCoord.xy;\n"
            + "}\n";
    static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";
    /**
     * A bitmap's texture over a quad given bottom left, bottom right, top left, top right.
     */
    static final float[] BITMAP_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final String vertexShader;
    private final String fragmentShader;
    protected int program;
    protected int positionLocation;
    protected int texCoordLocation;
    protected int textureLocation;
    protected int outputWidth;
    protected int outputHeight;
    protected RenderListener renderListener;
    /**
     * The faces found in the frame: how many, and their points on the view of width by height.
     */
    protected int faceCount;
    protected PointF[][] landmarks;

    public GpuFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public GpuFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void init() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexShader));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public int getProgram() {
        return program;
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setRenderListener(RenderListener listener) {
        renderListener = listener;
    }

    public void setFaceDetResult(int faceCount, PointF[][] landmarks, int width, int height) {
        this.faceCount = faceCount;
        // Stores the caller's array reference, so changes the caller later makes to it show up in
        // later draws.
        this.landmarks = landmarks;
    }

    /**
     * Draws the texture into the framebuffer (0 for the screen) over the given quad.
     */
    public void draw(int texture, int frameBuffer, FloatBuffer vertices, FloatBuffer texCoords) {
        drawTexture(texture, frameBuffer, vertices, texCoords);
    }

    /**
     * Draws a bitmap's texture over the quad given in view pixels (left, top, right, bottom).
     */
    protected final void drawBitmap(int texture, int frameBuffer, float left, float top, float right, float bottom) {
        // Maps view pixels to clip space and flips y, since view y grows downward: on a 720 by
        // 1280 output, left 180 gives -0.5 and top 320 gives 0.5.
        float l = left * 2f / outputWidth - 1f;
        float r = right * 2f / outputWidth - 1f;
        float t = 1f - top * 2f / outputHeight;
        float b = 1f - bottom * 2f / outputHeight;
        // Vertices go bottom left, bottom right, top left, top right, the order of BITMAP_COORDS,
        // so each corner of the bitmap meets the same corner of the box.
        drawTexture(texture, frameBuffer, BufferUtils.createFloatBuffer(new float[]{l, b, r, b, l, t, r, t}),
                BufferUtils.createFloatBuffer(BITMAP_COORDS));
    }

    private void drawTexture(int texture, int frameBuffer, FloatBuffer vertices, FloatBuffer texCoords) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glUseProgram(program);
        // glVertexAttribPointer reads a client buffer from its current position, so both buffers
        // are rewound first.
        vertices.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoords.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        // The texture is bound to unit 0, and the sampler is pointed at that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(textureLocation, 0);
        // Four vertices in a strip make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the arrays again leaves no attribute enabled for the next program drawn.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    public void destroy() {
        // The zero check makes a second destroy do nothing.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    public void releaseResources() {
        // Without a listener, BaseFilter.post still queues work but asks for no render.
        renderListener = null;
    }
}
