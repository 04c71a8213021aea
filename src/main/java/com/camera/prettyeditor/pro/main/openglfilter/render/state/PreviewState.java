/*
 * Keeps a running count that each update call raises by one.
 */
package com.camera.prettyeditor.pro.main.openglfilter.render.state;

/**
 * Counts the preview frames handed to the face finder.
 */
public class PreviewState {

    public long frames;

    public void update() {
        frames++;
    }
}
