/*
 * Runs a GL thread that owns an EGL context shared with the renderer's and draws into the video
 * encoder's input surface. Callers talk to it only through sync: they set the request flags and
 * shared fields under that lock and notify. The loop in run waits on the lock, performs a context
 * setup or a draw, and exits on released. Setup happens while the lock is held, so the requester
 * can wait for it. Drawing happens after the lock is dropped, so new requests are not blocked
 * meanwhile.
 */
package com.camera.prettyeditor.pro.main.recorder;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.draw.record.EncoderDrawFilter;

/**
 * The video encoder's drawing thread. The renderer hands it, under sync, its GL context to
 * share, the texture of the recorded frame and the encoder's input surface, and waits until the
 * thread has made its own context current on that surface. Each requested draw then copies the
 * texture onto the surface with drawFilter.
 */
public class RenderHandler implements Runnable {

    /**
     * EGL_RECORDABLE_ANDROID: the surface feeds a video encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public final Object sync = new Object();
    public boolean released;
    public EGLContext sharedContext;
    public int textureId;
    public Object surface;
    public boolean requestSetEglContext;
    public boolean requestDraw;
    public EncoderDrawFilter drawFilter;
    private final boolean mirror;
    private int width;
    private int height;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface eglSurface;

    RenderHandler(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * width and height are stored before the thread starts, so the thread sees them without taking
     * the lock.
     */
    void start(int width, int height) {
        this.width = width;
        this.height = height;
        new Thread(this, "RenderHandler").start();
    }

    void draw() {
        synchronized (sync) {
            // Only a flag is set, so several draw calls before the thread wakes produce a single
            // draw of the current texture.
            requestDraw = true;
            sync.notifyAll();
        }
    }

    void release() {
        synchronized (sync) {
            released = true;
            sync.notifyAll();
        }
    }

    @Override
    public void run() {
        while (true) {
            boolean draw;
            synchronized (sync) {
                // An interrupt is treated as a release, so the loop exits and tears down.
                while (!released && !requestSetEglContext && !requestDraw) {
                    try {
                        sync.wait();
                    } catch (InterruptedException e) {
                        released = true;
                    }
                }
                // A pending release wins over a pending setup or draw.
                if (released) {
                    break;
                }
                if (requestSetEglContext) {
                    requestSetEglContext = false;
                    try {
                        // On failure eglSurface is cleared, which turns every later draw into a
                        // no-op instead of drawing with a half-built context.
                        setUp();
                    } catch (RuntimeException e) {
                        eglSurface = null;
                    }
                    // Wakes the requester waiting on sync, whether or not setUp succeeded.
                    sync.notifyAll();
                }
                draw = requestDraw;
                requestDraw = false;
            }
            // Example: if a setup and a draw were both pending, the setup ran above and the draw
            // happens now on the new surface.
            if (draw && eglSurface != null) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                drawFilter.draw(textureId);
                EGL14.eglSwapBuffers(display, eglSurface);
            }
        }
        tearDown();
    }

    private void setUp() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
        // Sharing sharedContext makes the renderer's textureId valid in this context.
        context = EGL14.eglCreateContext(display, configs[0], sharedContext,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        // drawFilter's GL setup below needs this context current on this thread.
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
        drawFilter.init();
        drawFilter.setMirror(mirror);
        drawFilter.onOutputSizeChanged(width, height);
    }

    /**
     * The display stays initialised: the preview shares it.
     */
    private void tearDown() {
        if (display == null) {
            return;
        }
        try {
            // run clears eglSurface when setUp throws, so a non-null surface means setUp
            // completed, drawFilter.init included, and this release is matched.
            if (drawFilter != null && eglSurface != null) {
                drawFilter.release();
            }
            // The context is unbound before the surface and context are destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != null) {
                EGL14.eglDestroySurface(display, eglSurface);
            }
            if (context != null) {
                EGL14.eglDestroyContext(display, context);
            }
        } catch (RuntimeException e) {
        }
    }
}
