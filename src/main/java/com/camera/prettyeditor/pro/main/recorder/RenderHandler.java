package com.camera.prettyeditor.pro.main.recorder;

import android.opengl.EGLContext;

import com.camera.prettyeditor.pro.main.draw.record.EncoderDrawFilter;

/**
 * What the renderer hands an encoder's drawing thread: the shared GL context, the texture to draw
 * and the surface to draw it on.
 */
public class RenderHandler {

    public final Object sync = new Object();
    public boolean released;
    public EGLContext sharedContext;
    public int textureId;
    public Object surface;
    public boolean requestSetEglContext;
    public boolean requestDraw;
    public EncoderDrawFilter drawFilter;
}
