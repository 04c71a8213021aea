/*
 * Shows the blurred preview frame in the mask. Unless auto-hide is on, it then sets the activity's
 * controls for the current indicator index and posts a CameraModeSwitchRunnable carrying that same
 * index. It reads and writes many CameraMainActivity fields directly through handler.activity.
 * Because it changes views, it must run on the UI thread.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

/**
 * Runs from delayHandler once the preview frame is blurred. It shows the blurred frame in the
 * mask, applies the per-index controls, then schedules the camera-side switch.
 */
final class BlurredMaskRunnable implements Runnable {
    /**
     * Gives access to the activity whose views and state are changed.
     */
    final ModeSwitchHandler handler;
    final ImageView view;
    /**
     * The blurred preview frame shown in view.
     */
    final Bitmap bitmap;

    BlurredMaskRunnable(ModeSwitchHandler handler, ImageView view, Bitmap bitmap) {
        this.handler = handler;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // The mask goes up before any layout change, so the switch happens behind the blurred
        // frame.
        this.view.setImageBitmap(this.bitmap);
        // The bitmap is set before maskView appears, so the mask never shows a stale image.
        handler.activity.maskView.setVisibility(View.VISIBLE);
        // The index is read once and handed to the follow-up, so both steps act on the same mode
        // even if the indicator moves in between.
        final int index = IndicatorState.getCurrentIndex();
        // With autoHideEnabled, only the mask is shown. No controls change and no mode switch is
        // scheduled.
        if (!IndicatorState.autoHideEnabled) {
            // Cases 0 and 1 share one sequence and cases 2 and 3 share another, while 4 and 5 each
            // leave out steps. Every case sets the posture and ratio buttons outright rather than
            // relative to the mode being left.
            switch (index) {
                // Visibility values: 0 is VISIBLE, 8 is GONE, 4 is INVISIBLE. Cases 0 and 1 hide
                // the posture and ratio buttons. The speed layout is shown only when its
                // preference is on; it is never hidden here.
                case 0:
                    // performClick runs flashButton3's click listener at once, as a tap would;
                    // only indexes 0 and 1 do this.
                    handler.activity.flashButton3.performClick();
                    // Indexes 0, 1, 4 and 5 hide the posture button; 2 and 3 show it.
                    handler.activity.postureButton.setVisibility(View.GONE);
                    handler.activity.resetModeUi();
                    handler.activity.refreshPreview();
                    // The panel is closed only if it is showing; indexes 4 and 5 leave it as it
                    // is.
                    if (handler.activity.isPanelShowing()) {
                        handler.activity.hidePanel();
                    }
                    // ratioButton, controlLayout, videoSpeedLayout, filterButton and flashButton
                    // are null-checked before use, but postureButton and flashButton3 are not, so
                    // those two must exist whenever this runs.
                    if (handler.activity.ratioButton != null) {
                        handler.activity.ratioButton.setVisibility(View.GONE);
                    }
                    // controlLayout is left alone while isAnimating is set, except at index 5.
                    if (handler.activity.controlLayout != null &&
                            !handler.activity.isAnimating) {
                        handler.activity.controlLayout.setVisibility(View.VISIBLE);
                    }
                    if (handler.activity.videoSpeedLayout != null) {
                        // The preference is read fresh on each switch. A key never written counts
                        // as false, and then the speed layout keeps whatever visibility it had.
                        boolean enabled =
                                PreferenceManager.getDefaultSharedPreferences(
                                        handler.activity)
                                        .getBoolean("preference_video_speed_value",
                                                false);
                        if (enabled) {
                            handler.activity.videoSpeedLayout
                                    .setVisibility(View.VISIBLE);
                        }
                    }
                    // For 0 and 1, updateHdrState runs only when hdrOn is false, the opposite of
                    // cases 2 to 5.
                    if (!handler.activity.hdrOn) {
                        handler.activity.toggleHdr();
                    }
                    // Leaving collage mode hides its indicator, resets the view and sets collage
                    // type 0 on the controller.
                    if (handler.activity.collageMode) {
                        // This block runs whenever collageMode is set; nothing in this runnable
                        // assigns collageMode itself.
                        handler.activity.collageIndicator.setVisibility(View.GONE);
                        handler.activity.resetCollage();
                        // The controller is told collage type 0 after the activity's own collage
                        // view is reset.
                        handler.activity.cameraController.setCollageMode(0);
                    }
                    // Only index 0 tears down collage editing. The inner check repeats the outer
                    // one, so glRender.reset and enableMoreButton always run in this branch.
                    if (handler.activity.effectMode) {
                        if (handler.activity.effectMode) {
                            // The filter is stopped on the renderer and the more button enabled
                            // before the effect views and state are reset.
                            handler.activity.glRender.stopFilter();
                            handler.activity.enableMoreButton();
                        }
                        handler.activity.resetEffectViews();
                        handler.activity.resetEffectState();
                        // Guarded like the call above, so the HDR just forced on stays on.
                        if (!handler.activity.hdrOn) {
                            handler.activity.toggleHdr();
                        }
                    }
                    break;
                // Case 1 repeats case 0 step for step, except that an active effect mode is left
                // as it is.
                case 1:
                    handler.activity.flashButton3.performClick();
                    handler.activity.postureButton.setVisibility(View.GONE);
                    handler.activity.resetModeUi();
                    handler.activity.refreshPreview();
                    if (handler.activity.isPanelShowing()) {
                        handler.activity.hidePanel();
                    }
                    if (handler.activity.ratioButton != null) {
                        handler.activity.ratioButton.setVisibility(View.GONE);
                    }
                    if (handler.activity.controlLayout != null &&
                            !handler.activity.isAnimating) {
                        handler.activity.controlLayout.setVisibility(View.VISIBLE);
                    }
                    if (handler.activity.videoSpeedLayout != null) {
                        boolean enabled =
                                PreferenceManager.getDefaultSharedPreferences(
                                        handler.activity)
                                        .getBoolean("preference_video_speed_value",
                                                false);
                        if (enabled) {
                            handler.activity.videoSpeedLayout
                                    .setVisibility(View.VISIBLE);
                        }
                    }
                    if (!handler.activity.hdrOn) {
                        handler.activity.toggleHdr();
                    }
                    if (handler.activity.collageMode) {
                        handler.activity.collageIndicator.setVisibility(View.GONE);
                        handler.activity.resetCollage();
                        handler.activity.cameraController.setCollageMode(0);
                    }
                    break;
                // Index 2 is the only mode that shows the ratio button, and it shows the posture
                // button, as index 3 does.
                case 2:
                    // Cases 2 and 3 skip the flashButton3 click and hide the speed layout whatever
                    // its preference says.
                    handler.activity.postureButton.setVisibility(View.VISIBLE);
                    handler.activity.resetModeUi();
                    handler.activity.refreshPreview();
                    if (handler.activity.isPanelShowing()) {
                        handler.activity.hidePanel();
                    }
                    if (handler.activity.ratioButton != null) {
                        handler.activity.ratioButton.setVisibility(View.VISIBLE);
                    }
                    if (handler.activity.controlLayout != null &&
                            !handler.activity.isAnimating) {
                        handler.activity.controlLayout.setVisibility(View.VISIBLE);
                    }
                    if (handler.activity.videoSpeedLayout != null) {
                        handler.activity.videoSpeedLayout.setVisibility(View.GONE);
                    }
                    if (handler.activity.hdrOn) {
                        handler.activity.toggleHdr();
                    }
                    break;
                // Differs from case 2 only in hiding ratioButton.
                case 3:
                    handler.activity.postureButton.setVisibility(View.VISIBLE);
                    handler.activity.resetModeUi();
                    handler.activity.refreshPreview();
                    if (handler.activity.isPanelShowing()) {
                        handler.activity.hidePanel();
                    }
                    if (handler.activity.ratioButton != null) {
                        handler.activity.ratioButton.setVisibility(View.GONE);
                    }
                    if (handler.activity.controlLayout != null &&
                            !handler.activity.isAnimating) {
                        handler.activity.controlLayout.setVisibility(View.VISIBLE);
                    }
                    if (handler.activity.videoSpeedLayout != null) {
                        handler.activity.videoSpeedLayout.setVisibility(View.GONE);
                    }
                    if (handler.activity.hdrOn) {
                        handler.activity.toggleHdr();
                    }
                    break;
                // Index 4 skips refreshPreview and hideSettings, unlike the other modes.
                case 4:
                    // Case 4 applies the same visibilities as case 3, except that the posture
                    // button is hidden.
                    handler.activity.postureButton.setVisibility(View.GONE);
                    handler.activity.resetModeUi();
                    if (handler.activity.ratioButton != null) {
                        handler.activity.ratioButton.setVisibility(View.GONE);
                    }
                    if (handler.activity.controlLayout != null &&
                            !handler.activity.isAnimating) {
                        handler.activity.controlLayout.setVisibility(View.VISIBLE);
                    }
                    if (handler.activity.videoSpeedLayout != null) {
                        handler.activity.videoSpeedLayout.setVisibility(View.GONE);
                    }
                    if (handler.activity.hdrOn) {
                        handler.activity.toggleHdr();
                    }
                    break;
                // Index 5 also hides the filter button. It makes controlLayout INVISIBLE, keeping
                // its space, even during animation.
                case 5:
                    // Like cases 2 to 4, case 5 does no collage or effect reset; unlike cases 0 to
                    // 3, it leaves an open panel open.
                    handler.activity.postureButton.setVisibility(View.GONE);
                    handler.activity.resetModeUi();
                    handler.activity.refreshPreview();
                    if (handler.activity.ratioButton != null) {
                        handler.activity.ratioButton.setVisibility(View.GONE);
                    }
                    if (handler.activity.filterButton != null) {
                        // No other case in this runnable touches filterButton.
                        handler.activity.filterButton.setVisibility(View.GONE);
                    }
                    if (handler.activity.controlLayout != null) {
                        handler.activity.controlLayout.setVisibility(View.INVISIBLE);
                    }
                    if (handler.activity.videoSpeedLayout != null) {
                        handler.activity.videoSpeedLayout.setVisibility(View.GONE);
                    }
                    if (handler.activity.flashButton != null) {
                        // Only the icon changes; flashMode and the camera's flash are not set in
                        // this runnable.
                        handler.activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                    }
                    if (handler.activity.hdrOn) {
                        handler.activity.toggleHdr();
                    }
                    break;
                default:
                    // An index outside 0 to 5 changes no controls but still reaches the posted
                    // switch below.
                    break;
            }

            IndicatorState.getCurrentIndex();

            // A zero delay still defers the switch to a later pass of indicatorScroller's queue,
            // after the changes above.
            handler.activity.indicatorScroller
                    .postDelayed(new CameraModeSwitchRunnable(this, index), 0L);
        }
    }
}
