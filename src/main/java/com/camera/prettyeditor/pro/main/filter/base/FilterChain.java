/*
 * Keeps an ordered list of filters under one lock. On each drawFrame it first runs queued tasks,
 * then sets up filters added since init, then draws each filter into the next. Calls from other
 * threads only touch the lists, while the GL work happens in drawFrame, init, resize and release,
 * which must run on the GL thread. There is one offscreen buffer fewer than there are filters, and
 * the buffers are rebuilt when that count or the size changes.
 */
package com.camera.prettyeditor.pro.main.filter.base;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A filter made of filters drawn in order: each one draws into a frame buffer that the next one
 * reads, and the last one draws into the target bound when the chain is drawn. Filters may be
 * added, replaced and removed from any thread; the ones added after init are initialized and
 * sized on the GL thread at the next draw, and the ones taken out are released there.
 */
public class FilterChain extends BaseFilter {

    protected final List<BaseFilter> filters = new ArrayList<>();
    /**
     * Holds filters added or swapped in after init that have not yet run init; drawFrame empties
     * it, and discard takes a filter out of it so that one never run is not released.
     */
    private final List<BaseFilter> pending = new ArrayList<>();
    /**
     * Guarded by its own lock rather than the filters lock, so tasks can be queued while a frame
     * is drawing.
     */
    private final LinkedList<Runnable> drawQueue = new LinkedList<>();
    /**
     * One buffer per filter except the last; it is empty before the first draw and after a resize
     * or release.
     */
    private FrameBuffer[] frameBuffers = new FrameBuffer[0];
    /**
     * True between init and release; it decides whether new filters go to pending and whether
     * removed ones need releasing.
     */
    private boolean initialized;

    public void addFilter(BaseFilter filter) {
        synchronized (filters) {
            filters.add(filter);
            if (initialized) {
                pending.add(filter);
            }
        }
    }

    public void replaceFilter(BaseFilter filter, int index) {
        synchronized (filters) {
            // set returns the filter that was at index, and discard handles it; an out-of-range
            // index throws before anything changes.
            discard(filters.set(index, filter));
            if (initialized) {
                pending.add(filter);
            }
        }
    }

    public void removeFilter(int index) {
        synchronized (filters) {
            discard(filters.remove(index));
        }
    }

    private void discard(final BaseFilter filter) {
        // A filter that never ran init holds nothing to release.
        if (initialized && !pending.remove(filter)) {
            // Queued so the GL delete runs on the GL thread at the next draw, whichever thread
            // removed the filter.
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    filter.release();
                }
            });
        }
    }

    /**
     * Runs the task on the GL thread at the next draw, before any filter draws, in the order
     * queued.
     */
    public void runOnDraw(Runnable runnable) {
        synchronized (drawQueue) {
            drawQueue.add(runnable);
        }
    }

    @Override
    public void init() {
        synchronized (filters) {
            for (BaseFilter filter : filters) {
                filter.init();
            }
            // Every filter present now has run init, so none of them needs the late setup in
            // drawFrame.
            pending.clear();
            initialized = true;
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        synchronized (filters) {
            for (BaseFilter filter : filters) {
                filter.onOutputSizeChanged(width, height);
            }
            // Made anew at the new size on the next draw.
            releaseFrameBuffers();
        }
    }

    @Override
    public void drawFrame(int textureId) {
        // Each task is taken under the lock but run outside it, so a task may queue another one,
        // which then runs in this same loop.
        while (true) {
            Runnable task;
            synchronized (drawQueue) {
                task = drawQueue.poll();
            }
            if (task == null) {
                break;
            }
            task.run();
        }
        synchronized (filters) {
            for (BaseFilter filter : pending) {
                filter.init();
                // A filter initialized late gets the chain's current size here, because it missed
                // the resize loop.
                filter.onOutputSizeChanged(width, height);
            }
            pending.clear();
            // Read before the frame buffers are made, as making one leaves buffer 0 bound.
            int[] target = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
            int count = filters.size();
            // Example: 3 filters need 2 buffers; 1 filter needs none and draws straight to the
            // target; 0 filters need 0 and nothing is drawn.
            if (frameBuffers.length != Math.max(count - 1, 0)) {
                releaseFrameBuffers();
                frameBuffers = new FrameBuffer[Math.max(count - 1, 0)];
                for (int i = 0; i < frameBuffers.length; i++) {
                    frameBuffers[i] = new FrameBuffer().create(width, height);
                }
            }
            int input = textureId;
            // Filter i reads input and writes into frameBuffers[i], whose texture becomes the
            // input of filter i + 1.
            for (int i = 0; i < count; i++) {
                if (i < count - 1) {
                    frameBuffers[i].bind();
                } else {
                    // Restores the binding read above, so the last filter draws into whatever
                    // target the caller had bound.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
                }
                filters.get(i).onDraw(input);
                if (i < count - 1) {
                    input = frameBuffers[i].textureId;
                }
            }
        }
    }

    @Override
    public void release() {
        synchronized (filters) {
            for (BaseFilter filter : filters) {
                filter.release();
            }
            pending.clear();
            initialized = false;
            releaseFrameBuffers();
        }
    }

    private void releaseFrameBuffers() {
        for (FrameBuffer frameBuffer : frameBuffers) {
            frameBuffer.release();
        }
        // Reset to empty so the length check in drawFrame makes new buffers at the current size.
        frameBuffers = new FrameBuffer[0];
    }
}
