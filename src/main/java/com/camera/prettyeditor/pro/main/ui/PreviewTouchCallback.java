/*
 * Reacts to taps that PreviewController reports on the preview. onTouchUp is a priority chain: a
 * blocked scene ignores the tap, then an open menu, more menu or animating panel is closed, and
 * touch-capture mode captures. Only after that does the tap either finish a capture inside
 * touchRect or set a focus area and trigger autofocus. After a focus tap it may press the down
 * button and slide the tab row away while resetting the pro panels. onPreviewClick does only that
 * slide. overlayVisible is shared with ModeControlsRunnable, which puts the row back.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a tap released on the preview, which closes panels, captures, focuses or ends a capture.
 */
final class PreviewTouchCallback implements PreviewController.TouchCallback {
    /**
     * Activity whose views, flags and camera controller every step reads and writes.
     */
    final CameraMainActivity mainActivity;

    PreviewTouchCallback(CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }

    @Override
    public void onTouchUp(MotionEvent motionEvent) {
        // When ClickGuard blocks currentSceneName, even the toast and badge stay as they are.
        if (ClickGuard.isBlocked(mainActivity.currentSceneName))
            return;

        mainActivity.cancelToast();
        mainActivity.hideBadgeText();
        // A tap first closes whatever is open: the menu, the more menu or an animating panel. It
        // clears both panel flags and returns without focusing.
        if (mainActivity.menuPanel != null && mainActivity.menuPanel.getVisibility() == View.VISIBLE) {
            mainActivity.menuPanel.setVisibility(View.GONE);
            if (mainActivity.filterPanelShown) {
                mainActivity.filterPanelShown = false;
            }
            if (mainActivity.effectPanelShown) {
                mainActivity.effectPanelShown = false;
            }
            return;
        }
        // Reached only when menuPanel is not visible, so one tap closes one layer at a time.
        if (mainActivity.moreButton.isSelected()) {
            mainActivity.hideMoreMenu();
            if (mainActivity.filterPanelShown) {
                mainActivity.filterPanelShown = false;
            }
            if (mainActivity.effectPanelShown) {
                mainActivity.effectPanelShown = false;
            }
            return;
        }
        if (mainActivity.isAnimating) {
            mainActivity.hidePanel();
            if (mainActivity.filterPanelShown) {
                mainActivity.filterPanelShown = false;
            }
            if (mainActivity.effectPanelShown) {
                mainActivity.effectPanelShown = false;
            }
            return;
        }
        // When entry 3 is "touch_on", a tap captures instead of focusing.
        if (mainActivity.menuItemStates.get(3).equals("touch_on")) {
            mainActivity.startCapture();
            return;
        }
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        // Arguments follow set() order: left, top, right, bottom. A tap inside this rect goes to
        // the finish branch below.
        mainActivity.touchRect.set(CameraMainActivity.lastTouchY, CameraMainActivity.zoomLevel, CameraMainActivity.pinchX, CameraMainActivity.brightness);
        if (!mainActivity.touchRect.contains(x, y)) {
            final CameraController cameraManager = mainActivity.cameraController.cameraManager;
            // With no camera manager the focus step is skipped, but the slide-down below still
            // runs.
            if (cameraManager != null) {
                // Holds the manager's lock so the isOpened check and the focus calls are
                // consistent with other code that locks the same object.
                synchronized (cameraManager) {
                    // A closed camera skips both the focus request and the onClickDownButton call.
                    if (cameraManager.cameraOpened) {
                        // A RuntimeException anywhere in the focus steps is swallowed, and the
                        // onClickDownButton check and the slide-down still run.
                        try {
                            mainActivity.cameraController.cancelFocus();
                            final PreviewController cameraController = mainActivity.cameraController;
                            if (cameraController.cameraManager != null) {
                                // touchFocusEnabled stays false unless setFocusAreas accepts the
                                // area below.
                                cameraController.touchFocusEnabled = false;
                                // View coordinates are mapped through the inverse focus matrix
                                // into camera area space, which runs from -1000 to 1000.
                                final float[] array3 = {motionEvent.getX(), motionEvent.getY()};
                                // The matrix is rebuilt before it is inverted, so the inverse is
                                // taken of its current state.
                                cameraController.updateFocusMatrix();
                                // invert writes the inverse into matrix and leaves focusMatrix
                                // unchanged. If focusMatrix cannot be inverted, it returns false
                                // and matrix keeps its old value.
                                cameraController.focusMatrix.invert(cameraController.matrix);
                                // mapPoints overwrites array3 in place, so afterwards it holds
                                // camera-area coordinates.
                                cameraController.matrix.mapPoints(array3);
                                // Example: a point mapped to (120.7, -340.2) truncates to (120,
                                // -340), giving left 70, right 170, top -390, bottom -290.
                                final float n11 = array3[0];
                                final float n12 = array3[1];
                                final Rect rect = new Rect();
                                // A 100 x 100 box centred on the tap. At an edge it is shifted,
                                // not shrunk. Example: x = -980 gives left -1030, clamped to -1000
                                // with right -900.
                                final int n13 = (int) n11;
                                rect.left = n13 - 50;
                                rect.right = n13 + 50;
                                final int n14 = (int) n12;
                                rect.top = n14 - 50;
                                rect.bottom = n14 + 50;
                                // The box is 100 wide in a 2000-wide range, so at most one side
                                // can overflow on each axis. That is why else-if is enough.
                                if (rect.left < -1000) {
                                    rect.left = -1000;
                                    rect.right = rect.left + 100;
                                } else if (rect.right > 1000) {
                                    rect.right = 1000;
                                    rect.left = rect.right - 100;
                                }
                                if (rect.top < -1000) {
                                    rect.top = -1000;
                                    rect.bottom = rect.top + 100;
                                } else if (rect.bottom > 1000) {
                                    rect.bottom = 1000;
                                    rect.top = rect.bottom - 100;
                                }
                                final List<Camera.Area> list = new ArrayList<>();
                                // Weight 1000 is the largest Camera.Area allows.
                                list.add(new Camera.Area(rect, 1000));
                                // Touch focus and the tap position are recorded only when the
                                // device accepts the area. Autofocus is triggered either way.
                                if (cameraController.cameraManager.setFocusAreas(list)) {
                                    cameraController.touchFocusEnabled = true;
                                    cameraController.focusX = (int) motionEvent.getX();
                                    cameraController.focusY = (int) motionEvent.getY();
                                }
                                cameraController.triggerAutoFocus();
                            }
                        } catch (RuntimeException ignored) {
                        }
                        // Skipped during capture. It runs only with no animating panel, pro mode
                        // hidden, exposure unlocked and no countdown.
                        if (!mainActivity.glRender.isCapturing) {
                            try {
                                if (!mainActivity.isAnimating && !mainActivity.isProModeVisible() && !mainActivity.cameraController.autoExposureLocked && !CameraMainActivity.isCountdownMode()) {
                                    CameraMainActivity.onClickDownButton(mainActivity);
                                }
                            } catch (RuntimeException ignored) {
                            }
                        }
                    }
                }
            }
            // Slides the scroll layout down by its own height and resets every pro panel.
            // overlayVisible then blocks repeats until it is cleared elsewhere.
            if (mainActivity.horizontalScrollLayout != null && mainActivity.proModeHideShowLayout != null && mainActivity.hintIcon != null && !mainActivity.overlayVisible) {
                // The row's height is the slide distance. Example: height 120 moves the row from 0
                // to 120 over 300 ms and moves the bar down a further 120 over 100 ms.
                final float n15 = (float) mainActivity.horizontalScrollLayout.getHeight();
                final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(mainActivity.horizontalScrollLayout, "translationY", 0.0f, n15);
                ofFloat.setDuration(300L);
                ofFloat.start();
                // Adding the listener after start() still delivers onAnimationEnd, because the
                // animation ends on a later frame.
                ofFloat.addListener(new TouchUpSlideEndListener(this));
                mainActivity.resetIsoPanel();
                mainActivity.resetScenePanel();
                mainActivity.resetColorPanel();
                mainActivity.resetWhiteBalancePanel();
                mainActivity.resetExposurePanel();
                mainActivity.resetFocusPanel();
                mainActivity.hintText.setVisibility(View.INVISIBLE);
                mainActivity.hintView.setVisibility(View.INVISIBLE);
                // ModeControlsRunnable reads this flag to choose between restoring the row and
                // making the bar opaque.
                mainActivity.overlayVisible = true;
                // translationYBy adds to the bar's current offset, so each run pushes it further.
                // The overlayVisible guard keeps that to once until the flag is cleared.
                mainActivity.proModeHideShowLayout.animate().translationYBy(n15).alpha(1.0f).setDuration(100L).start();
            }
        } else if (!mainActivity.captureBusy) {
            // A tap inside touchRect finishes the capture unless captureBusy is set, in which case
            // the tap does nothing.
            mainActivity.finishCapture();
            // All four statics are zeroed, so the next tap sets touchRect to a zero-size rect at
            // the origin.
            CameraMainActivity.lastTouchY = 0.0f;
            CameraMainActivity.zoomLevel = 0.0f;
            CameraMainActivity.pinchX = 0.0f;
            CameraMainActivity.brightness = 0.0f;
        }
    }

    @Override
    public void onPreviewClick() {
        // Same slide-down and panel reset as a focus tap, but without touching the camera.
        if (mainActivity.horizontalScrollLayout != null && mainActivity.proModeHideShowLayout != null && mainActivity.hintIcon != null && !mainActivity.overlayVisible) {
            final float n = (float) mainActivity.horizontalScrollLayout.getHeight();
            final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(mainActivity.horizontalScrollLayout, "translationY", new float[]{0.0f, n});
            ofFloat.setDuration(300L);
            ofFloat.start();
            // Differs from the slide in onTouchUp only in attaching SecondClickSlideEndListener
            // instead of TouchUpSlideEndListener.
            ofFloat.addListener(new SecondClickSlideEndListener(this));
            mainActivity.resetIsoPanel();
            mainActivity.resetScenePanel();
            mainActivity.resetColorPanel();
            mainActivity.resetWhiteBalancePanel();
            mainActivity.resetExposurePanel();
            mainActivity.resetFocusPanel();
            mainActivity.hintText.setVisibility(View.INVISIBLE);
            mainActivity.hintView.setVisibility(View.INVISIBLE);
            mainActivity.overlayVisible = true;
            mainActivity.proModeHideShowLayout.animate().translationYBy(n).alpha(1.0f).setDuration(100L).start();
        }
    }

}
