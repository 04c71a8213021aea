/*
 * Runs a renderer switch behind a blurred still of the last frame. run() grabs and flips a
 * snapshot on the calling thread. The UI thread then shows the blur and, 400 ms later, queues the
 * switch and a follow-up on mainFilterChain's draw queue. The follow-up returns to the UI thread
 * to rebuild the controls, then waits on enqueueCameraFrame before removing the blur, with the
 * timing measured against activity.lastRotateTime. Queue order on mainFilterChain is what makes
 * the switch run before the follow-up.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.glessential.SwitchCameraRunnable;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

    /**
     * Covers a renderer transition. It grabs the current frame, shows it under the blur,
     * reconfigures the UI once the renderer has handled it, and keeps the blur up for at least one
     * second.
     */
    final class RendererTransitionRunnable implements Runnable {
        /**
         * Every nested runnable reads views and state through this reference when it runs, not
         * when it is created, so it sees the activity's values at that later time.
         */
        final CameraMainActivity activity;
        /**
         * Fixed at construction and read only when the UI-thread step decides whether to pass the
         * snapshot to showBlurredFrame.
         */
        final int mode;

        RendererTransitionRunnable(CameraMainActivity activity, int mode) {
            this.activity = activity;
            this.mode = mode;
        }

        @Override
        public final void run() {
            // Capture and flip run on the calling thread; only the finished bitmap is handed to
            // the UI thread.
            this.activity.glRender.createSnapshotBuffer();
            // createSnapshotBuffer is called right before the capture, so each run prepares its
            // buffer before reading the frame back.
            Bitmap snapshot = this.activity.glRender.captureSnapshot();
            // Only the flipped bitmap is captured by the UI runnable; snapshot itself is not used
            // after this line.
            final Bitmap flipped = this.activity.glRender.flipBitmap(snapshot);
            this.activity.runOnUiThread(new Runnable() {
                public final void run() {
                    // The blur is made visible for every mode, even when no snapshot is shown on
                    // it.
                    activity.blurView.setVisibility(View.VISIBLE);
                    // Modes 0, 1 and 2 all pass the snapshot to showBlurredFrame. Any other mode shows
                    // the blur without it.
                    if (RendererTransitionRunnable.this.mode == 1 || RendererTransitionRunnable.this.mode == 0) {
                        CameraMainActivity.showBlurredFrame(activity, flipped);
                    } else if (RendererTransitionRunnable.this.mode == 2) {
                        CameraMainActivity.showBlurredFrame(activity, flipped);
                    }
                    // Renderer work starts 400 ms after the blur is made visible, from the decor
                    // view's message queue.
                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                        public final void run() {
                            // render is read once here, and SwitchCameraRunnable is built around
                            // this same renderer instance.
                            GLRender render = activity.glRender;
                            // SwitchCameraRunnable is queued on mainFilterChain before onSwitched, so
                            // the UI follow-up is queued behind it on the same chain.
                            render.mainFilterChain.runOnDraw(new SwitchCameraRunnable(render));
                            // Focus state is reset on the UI thread right after the switch is
                            // queued, without waiting for the draw queue to run it.
                            activity.cameraController.resetFocusState();
                            // glRender is read again here, and onSwitched is queued on whichever
                            // renderer the field holds at this moment.
                            GLRender currentRender = activity.glRender;
                            Runnable onSwitched = new Runnable() {
                                public final void run() {
                                    // The draw-queue callback posts all view changes back through
                                    // runOnUiThread.
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // Because onSwitched was queued behind
                                            // SwitchCameraRunnable, these UI steps start after the
                                            // switch has run on the draw queue, so isFrontCamera
                                            // below reflects the new camera.
                                            CameraMainActivity.fadeCameraLabel(activity);
                                            activity.setupExposureBar();
                                            // Pro mode rebuilds its bottom panels and shows
                                            // focusLayout only for the back camera. Outside pro
                                            // mode, updateFlashButtons runs instead.
                                            if (activity.isProModeVisible()) {
                                                CameraMainActivity.setupProControls(activity);
                                                activity.resetBottomPanels();
                                                if (activity.glRender.isFrontCamera) {
                                                    // GONE rather than INVISIBLE, so for the front
                                                    // camera focusLayout also takes no layout space.
                                                    activity.focusLayout.setVisibility(View.GONE);
                                                } else {
                                                    activity.focusLayout.setVisibility(View.VISIBLE);
                                                }
                                            }

                                            // isProModeVisible is checked a second time after the
                                            // pro-mode block, so this result is taken after
                                            // setupProControls and resetBottomPanels have run.
                                            if (!activity.isProModeVisible()) {
                                                CameraMainActivity.updateFlashButtons(activity);
                                            }
                                            // Only the blur removal waits for this frame callback.
                                            // The steps after this call run right away, before the
                                            // blur is gone.
                                            activity.glRender.enqueueCameraFrame(5, new Runnable() {
                                                public final void run() {
                                                    // keep the blur visible for at least one second
                                                    long elapsed = System.currentTimeMillis() - activity.lastRotateTime;
                                                    // For example, an elapsed time of 300 ms waits
                                                    // another 700 ms before cleanup; 1000 ms or more
                                                    // cleans up at once.
                                                    if (elapsed < 1000) {
                                                        // The delayed path first hops to the UI thread and
                                                        // calls postDelayed there, so the wait of 1000 -
                                                        // elapsed starts from that hop, not from the frame
                                                        // callback.
                                                        activity.runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                // The 200 ms tasks are posted from inside this
                                                                // delayed task. For example, with elapsed 300,
                                                                // cleanup runs about 700 ms after the hop and the
                                                                // lens update about 900 ms after it.
                                                                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        // The camera manager is refreshed before the blur is
                                                                        // hidden, so the refresh is already requested when
                                                                        // the preview becomes visible again.
                                                                        CameraController manager = activity.cameraController.cameraManager;
                                                                        if (manager != null) {
                                                                            manager.refresh();
                                                                        }

                                                                        // orientationHelper.reset runs while the blur is
                                                                        // still visible, just before it is hidden.
                                                                        activity.orientationHelper.reset();
                                                                        // The blur is removed here, before the indicator
                                                                        // re-shows and the lens update, some of which wait
                                                                        // another 200 ms.
                                                                        activity.blurView.setVisibility(View.GONE);
                                                                        // Capture controls are restored only outside pro
                                                                        // mode, matching the updateFlashButtons split made
                                                                        // before the frame wait.
                                                                        if (!activity.isProModeVisible()) {
                                                                            activity.restoreCaptureControls();
                                                                        }

                                                                        // Tilt-shift indicators are hidden and then shown
                                                                        // again 200 ms later. cameraController is checked
                                                                        // again in the delayed task because it can be
                                                                        // cleared in between.
                                                                        if (activity.isTiltShiftOn() && activity.cameraController != null) {
                                                                            activity.cameraController.showFocusIndicator(false);
                                                                            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                                public void run() {
                                                                                    if (activity.cameraController != null) {
                                                                                        // If cameraController has become null within the 200
                                                                                        // ms, the focus indicator simply stays hidden.
                                                                                        activity.cameraController.showFocusIndicator(true);
                                                                                    }
                                                                                }
                                                                            }, 200);
                                                                        }

                                                                        // Line and focus indicators are handled
                                                                        // independently, so both flash off and back on when
                                                                        // both tilt checks return true.
                                                                        if (activity.isTiltLineShift() && activity.cameraController != null) {
                                                                            activity.cameraController.showLineIndicator(false);
                                                                            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                                public void run() {
                                                                                    if (activity.cameraController != null) {
                                                                                        activity.cameraController.showLineIndicator(true);
                                                                                    }
                                                                                }
                                                                            }, 200);
                                                                        }


                                                                        // resetLensButtons runs at once, while the index-5
                                                                        // indicator check and the zoom lens update follow
                                                                        // 200 ms later.
                                                                        CameraMainActivity.resetLensButtons(activity);
                                                                        // The 200 ms task reads IndicatorState and
                                                                        // overlayVisible when it runs, so a mode change
                                                                        // within that window decides what it shows.
                                                                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                            public void run() {
                                                                                if (IndicatorState.getCurrentIndex() == 5) {
                                                                                    // Exactly one of the two is restored: with the
                                                                                    // overlay up, hintIcon is shown and pro_mode keeps
                                                                                    // its current alpha.
                                                                                    if (activity.overlayVisible) {
                                                                                        if (activity.hintIcon != null) {
                                                                                            activity.hintIcon.setVisibility(View.VISIBLE);
                                                                                        }
                                                                                    } else {
                                                                                        // pro_mode is looked up by id each time, so it must
                                                                                        // exist in the activity's layout whenever index 5 is
                                                                                        // current.
                                                                                        activity.findViewById(R.id.pro_mode).setAlpha(1f);
                                                                                    }
                                                                                }
                                                                                // updateZoomLensVisibility runs last in every case,
                                                                                // whatever the indicator index.
                                                                                activity.updateZoomLensVisibility();
                                                                            }
                                                                        }, 200);
                                                                    }
                                                                }, 1000 - elapsed);
                                                            }
                                                        });
                                                    } else {
                                                        // Same cleanup as the delayed branch without the
                                                        // wait; change both together.
                                                        activity.runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                // Reached when elapsed is 1000 ms or more, for
                                                                // example 1500 ms, so cleanup is posted to the UI
                                                                // thread with no extra delay.
                                                                CameraController manager = activity.cameraController.cameraManager;
                                                                if (manager != null) {
                                                                    manager.refresh();
                                                                }

                                                                activity.orientationHelper.reset();
                                                                activity.blurView.setVisibility(View.GONE);
                                                                if (!activity.isProModeVisible()) {
                                                                    activity.restoreCaptureControls();
                                                                }

                                                                if (activity.isTiltShiftOn() && activity.cameraController != null) {
                                                                    activity.cameraController.showFocusIndicator(false);
                                                                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                        public void run() {
                                                                            if (activity.cameraController != null) {
                                                                                activity.cameraController.showFocusIndicator(true);
                                                                            }
                                                                        }
                                                                    }, 200);
                                                                }

                                                                if (activity.isTiltLineShift() && activity.cameraController != null) {
                                                                    activity.cameraController.showLineIndicator(false);
                                                                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                        public void run() {
                                                                            if (activity.cameraController != null) {
                                                                                activity.cameraController.showLineIndicator(true);
                                                                            }
                                                                        }
                                                                    }, 200);
                                                                }

                                                                CameraMainActivity.resetLensButtons(activity);
                                                                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        if (IndicatorState.getCurrentIndex() == 5) {
                                                                            if (activity.overlayVisible) {
                                                                                if (activity.hintIcon != null) {
                                                                                    activity.hintIcon.setVisibility(View.VISIBLE);
                                                                                }
                                                                            } else {
                                                                                activity.findViewById(R.id.pro_mode).setAlpha(1f);
                                                                            }
                                                                        }

                                                                        activity.updateZoomLensVisibility();
                                                                    }
                                                                }, 200);
                                                            }
                                                        });
                                                    }
                                                }
                                            }, null);
                                            // Exposure unlock and the video size updates happen
                                            // once per transition, in both the fast and the
                                            // delayed cleanup cases, because they sit outside the
                                            // frame callback.
                                            CameraMainActivity.unlockExposureButton(activity);
                                            activity.updateFilterOffset();
                                            CameraMainActivity.updateVideoSizeMenu(activity);
                                            activity.updateVideoSizeIcons();
                                            // clearBusy runs just before isFirstLaunch is set.
                                            // RatioClickListener and RearLensClickListener return
                                            // early while that flag is false, so both respond
                                            // again once this task has run.
                                            CameraMainActivity.clearBusy(activity);
                                            // Setting isFirstLaunch re-enables the galleryIdle
                                            // path of the click handler in ThumbnailClickListener.
                                            CameraMainActivity.isFirstLaunch = true;
                                        }
                                    });
                                }
                            };
                            // Queued right after SwitchCameraRunnable in the same UI task, so no
                            // other work from this code path sits between them on mainFilterChain.
                            currentRender.mainFilterChain.runOnDraw(onSwitched);
                        }
                    }, 400);
                }
            });
        }
    }
