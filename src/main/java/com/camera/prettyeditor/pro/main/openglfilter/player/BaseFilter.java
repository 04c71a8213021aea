/*
 * Gives each effect filter a queue of work run on the drawing thread, plus lifecycle hooks. post
 * queues a task and requests a render. The final draw runs every queued task and then onDraw, so
 * subclasses draw only through onDraw. destroy marks the filter, lets onDestroy free the
 * subclass's objects, then deletes the program.
 */
package com.camera.prettyeditor.pro.main.openglfilter.player;

import com.camera.prettyeditor.pro.main.openglfilter.render.filter.base.GpuFilter;

import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A filter of an effect group, drawn over the copied frame. Work posted from other threads runs on
 * the GL thread before its next draw; the lifecycle calls come from the group.
 */
public class BaseFilter extends GpuFilter {

    protected boolean destroyed;
    private final Queue<Runnable> pending = new LinkedList<>();

    public BaseFilter() {
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    protected void post(Runnable runnable) {
        synchronized (pending) {
            pending.add(runnable);
        }
        if (renderListener != null) {
            renderListener.onRequestRender();
        }
    }

    /**
     * Runs what was posted, then onDraw draws this filter's own part.
     */
    @Override
    public final void draw(int texture, int frameBuffer, FloatBuffer vertices, FloatBuffer texCoords) {
        while (true) {
            Runnable runnable;
            synchronized (pending) {
                // The lock is held only while a task is taken, so a task may post another, and
                // that one runs in this same pass.
                runnable = pending.poll();
            }
            if (runnable == null) {
                break;
            }
            runnable.run();
        }
        onDraw(frameBuffer);
    }

    protected void onDraw(int frameBuffer) {
    }

    @Override
    public void destroy() {
        destroyed = true;
        onDestroy();
        super.destroy();
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
