/*
 * Runs a list of BaseFilters as one pass over the preview. Each setup and teardown call goes to
 * the group and then to each filter, so all of them share the output size, render listener and
 * face results. draw copies the frame with the group's own program, then lets each filter draw
 * over the same framebuffer in list order.
 */
package com.camera.prettyeditor.pro.main.openglfilter.render.filter.base;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.openglfilter.player.BaseFilter;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The effect drawn over the preview: the frame is copied, then each of its filters draws over it,
 * told of the faces found in each frame.
 */
public class GpuFilterGroup extends GpuFilter {

    public final List<BaseFilter> filters = new ArrayList<>();

    public void addFilter(BaseFilter filter) {
        filters.add(filter);
    }

    @Override
    public void init() {
        super.init();
        for (BaseFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (BaseFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void setRenderListener(RenderListener listener) {
        super.setRenderListener(listener);
        for (BaseFilter filter : filters) {
            filter.setRenderListener(listener);
        }
    }

    @Override
    public void setFaceDetResult(int faceCount, PointF[][] landmarks, int width, int height) {
        super.setFaceDetResult(faceCount, landmarks, width, height);
        for (BaseFilter filter : filters) {
            filter.setFaceDetResult(faceCount, landmarks, width, height);
        }
    }

    @Override
    public void draw(int texture, int frameBuffer, FloatBuffer vertices, FloatBuffer texCoords) {
        super.draw(texture, frameBuffer, vertices, texCoords);
        // Source-alpha blending lets the transparent parts of the filters' bitmaps show the copied
        // frame; blending is switched off afterwards so later draws are not blended.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        for (BaseFilter filter : filters) {
            filter.draw(texture, frameBuffer, vertices, texCoords);
        }
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void destroy() {
        // Filters are destroyed before the group's own program, the reverse of init's order.
        for (BaseFilter filter : filters) {
            filter.destroy();
        }
        super.destroy();
    }

    @Override
    public void releaseResources() {
        for (BaseFilter filter : filters) {
            filter.releaseResources();
        }
        super.releaseResources();
    }

    public void onPause() {
        // Pause and resume go only to the filters; the group itself keeps no state for them.
        for (BaseFilter filter : filters) {
            filter.onPause();
        }
    }

    public void onResume() {
        for (BaseFilter filter : filters) {
            filter.onResume();
        }
    }
}
