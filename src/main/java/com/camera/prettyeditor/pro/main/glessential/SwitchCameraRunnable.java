/*
 * Switches between the front and back cameras when run. It flips GLRender's facing flag, drives
 * the renderer's CameraController through release and reopen with the new facing, and then updates
 * the render orientation. It writes fields shared with GLRender and the controller without any
 * locking, so the caller decides which thread runs it.
 */
package com.camera.prettyeditor.pro.main.glessential;

import com.camera.prettyeditor.pro.main.camera.CameraController;

public final class SwitchCameraRunnable implements Runnable {
    final GLRender render;

    public SwitchCameraRunnable(GLRender render) {
        this.render = render;
    }

    // Toggles the camera facing and reopens the camera with it.
    @Override
    public final void run() {
        // The facing is flipped first, so the value read just below is the new one that openCamera
        // receives.
        render.isFrontCamera = !render.isFrontCamera;
        // Reset to 0 whenever the camera is switched.
        render.textureId = 0;
        CameraController cameraController = render.cameraManager;
        boolean isFrontCamera = render.isFrontCamera;
        // isProcessing stays TRUE for the whole release and reopen sequence and is only set back
        // to FALSE after the new surface texture exists.
        cameraController.isProcessing = Boolean.TRUE;
        // Every switch also drops the active filter selection and its intensity back to none.
        cameraController.filterIndex = 0;
        cameraController.intensity = 0.0;
        // The old surface texture and camera are released before the new camera opens.
        cameraController.releaseSurfaceTexture();
        cameraController.releaseCamera();
        cameraController.openCamera(isFrontCamera);
        cameraController.setupSurfaceTexture();
        cameraController.isProcessing = Boolean.FALSE;
        // The third argument is true only for the back camera.
        if (!render.isFrontCamera) {
            // rotation is read from the controller after the reopen, so it belongs to the newly
            // opened camera.
            render.setOrientation(render.cameraManager.rotation, render.isFrontCamera, true);
        } else {
            render.setOrientation(render.cameraManager.rotation, render.isFrontCamera, false);
        }
    }
}
