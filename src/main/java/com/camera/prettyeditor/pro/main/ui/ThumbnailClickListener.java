/*
 * Click handler of the thumbnail button, whose behaviour follows static flags on
 * CameraMainActivity. In the recording mode, the shared isActive flag is toggled, and either
 * RecorderHelper or the muxer's encoders are paused or resumed. The thumbnail icon is swapped, and
 * the blinking of the time layout is started or cancelled. recordStartTime is shifted so that
 * elapsed time leaves out pauses. Each resume relies on a pause before it, because resume reads
 * recordDuration as the moment of pausing.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.toast.ToastHelper;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.recorder.MediaMuxerWrapper;
import com.camera.prettyeditor.pro.main.recorder.RecorderHelper;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.util.ScreenUtil;

    /**
     * One handler with three modes: pause or resume while isFlashOn is set, panel setup while
     * galleryIdle is set, and otherwise a "generating" toast.
     */
    final class ThumbnailClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        ThumbnailClickListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // isFlashOn is checked first, so while it is set the gallery and toast branches never
            // run, whatever galleryIdle holds.
            if (CameraMainActivity.isFlashOn) {
                // isActive true means paused. While paused, recordDuration holds the moment of
                // pausing rather than a length.
                if (!CameraMainActivity.isActive) {
                    // The flag flips before the controller null check, so the icon and blinking
                    // still change when there is no controller to pause.
                    CameraMainActivity.isActive = true;
                    if (activity.cameraController != null) {
                        // Saved before the encoders are paused. The resume branch subtracts it
                        // from the current time.
                        activity.cameraController.recordDuration = System.currentTimeMillis();
                        if (activity.cameraController.glRenderer != null) {
                            GLRender renderer = activity.cameraController.glRenderer;
                            // useMediaCodecRecorder selects the GL encoder pair over RecorderHelper. Each
                            // encoder is paused only if it exists.
                            if (!CameraMainActivity.useMediaCodecRecorder) {
                                // RecorderHelper is called statically, without reading the
                                // renderer's muxer.
                                RecorderHelper.pauseRecording();
                            } else if (renderer.mediaMuxer != null) {
                                MediaMuxerWrapper recorder = renderer.mediaMuxer;

                                if (recorder.videoEncoder != null) {
                                    recorder.videoEncoder.pause();
                                }
                                if (recorder.audioEncoder != null) {
                                    recorder.audioEncoder.pause();
                                }
                            }
                        }
                    }

                    activity.thumbnailView.setImageResource(R.drawable.ic_video_pause);
                    // The time layout is looked up again on every pause.
                    View timeLayout = activity.findViewById(R.id.ll_video_time);
                    // blink the recording time while paused
                    if (activity.recordAnimator == null) {
                        // Built only on the first pause, bound to the layout found then, and
                        // reused by every later pause.
                        activity.recordAnimator = ObjectAnimator.ofFloat(timeLayout, "alpha", 0f, 1f, 0f);
                        // Restart mode with infinite repeats makes alpha cycle 0→1→0 once per
                        // second until the resume branch cancels it.
                        activity.recordAnimator.setRepeatMode(1);
                        activity.recordAnimator.setRepeatCount(-1);
                        activity.recordAnimator.setDuration(1000);
                    }

                    // Each pause starts the cycle from alpha 0, the first keyframe.
                    activity.recordAnimator.start();
                } else {
                    // Cleared before the controller check, so a missing controller still leaves
                    // the state as resumed.
                    CameraMainActivity.isActive = false;
                    if (activity.cameraController != null) {
                        PreviewController controller = activity.cameraController;
                        // Turns the pause timestamp into the paused length and shifts
                        // recordStartTime by it, so the shown time leaves out the pause. For
                        // example, pausing at 10000 and resuming at 13000 adds 3000.
                        controller.recordDuration = System.currentTimeMillis() - controller.recordDuration;
                        // Afterwards, now minus recordStartTime counts only unpaused time. With a
                        // start of 0, a pause from 10000 to 13000 and now at 15000, the start
                        // becomes 3000 and the difference is 12000, which is 10000 before the
                        // pause plus 2000 after it.
                        controller.recordStartTime += controller.recordDuration;
                        if (controller.glRenderer != null) {
                            GLRender renderer = controller.glRenderer;
                            if (!CameraMainActivity.useMediaCodecRecorder) {
                                RecorderHelper.resumeRecording();
                            } else if (renderer.mediaMuxer != null) {
                                MediaMuxerWrapper recorder = renderer.mediaMuxer;

                                if (recorder.videoEncoder != null) {
                                    recorder.videoEncoder.resume();
                                }
                                if (recorder.audioEncoder != null) {
                                    recorder.audioEncoder.resume();
                                }
                            }
                        }
                    }

                    // The play icon marks recording as running again.
                    activity.thumbnailView.setImageResource(R.drawable.ic_video_play);
                    activity.findViewById(R.id.ll_video_time).setAlpha(1f);
                    // The animator exists only once a pause has happened, and alpha was already
                    // reset to 1 above.
                    if (activity.recordAnimator == null) {
                        return;
                    }

                    // cancel stops further frames, so the alpha of 1 set above stays.
                    activity.recordAnimator.cancel();
                }
            } else if (activity.galleryIdle) {
                // Ignored until isFirstLaunch is set, which happens at the end of the transition
                // in RendererTransitionRunnable.
                if (!CameraMainActivity.isFirstLaunch) {
                    return;
                }

                activity.dismissPanels();
                activity.enableMoreButton();
                // Panels are dismissed and the more button enabled before the album viewer opens.
                CameraMainActivity.openAlbumViewer(activity);
            } else {
                // Any failure while building or showing the toast is swallowed, so the click never
                // throws.
                try {
                    // The screen height is read inside the try, so a failure here is swallowed
                    // like any other.
                    int generatingTipAboveBottomDistance = ScreenUtil.getScreenHeight();

                    // The toast is created with empty text and then given an inflated custom view,
                    // whose text view carries the message.
                    ToastHelper toast = ToastHelper.makeText(activity, "", Toast.LENGTH_SHORT);
                    View toastView = View.inflate(activity, R.layout.toast_generating_view, null);
                    TextView messageView = toastView.findViewById(R.id.text);
                    // hdrOn selects the video wording, a literal string, over the image string
                    // resource.
                    if (activity.hdrOn) {
                        messageView.setText("Generating video");
                    } else {
                        messageView.setText(activity.getResources().getString(R.string.generating_image));
                    }

                    toast.setView(toastView);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    // The toast sits a third of the screen height above the bottom; for example, a
                    // 2400 px screen gives an 800 px offset.
                    toast.setGravity(Gravity.BOTTOM, 0, generatingTipAboveBottomDistance / 3);
                    toast.show();
                } catch (Exception ignored) {

                }
            }
        }
    }
