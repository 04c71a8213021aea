/*
 * For a seek bar position, it checks each exposure index from startValue to startValue + maxIndex.
 * An index matches when the index times the controller's exposure step is within 0.01 of the
 * position. A match is applied to the camera and shown in the exposure label and hint text. After
 * the loop, an ExposureAction is always run on the activity's panel.
 */
package com.camera.prettyeditor.pro.main.ui;

import com.camera.prettyeditor.pro.main.ui.seekbar.BubbleSeekBar;

/**
 * Applies the exposure compensation matching the seek bar position and shows its value.
 */
final class SeekBarProgressListener implements BubbleSeekBar.OnProgressChangedListener {
    private final CameraMainActivity owner;
    private final int maxIndex;
    private final int startValue;

    SeekBarProgressListener(CameraMainActivity owner, int maxIndex, int startValue) {
        this.owner = owner;
        this.maxIndex = maxIndex;
        this.startValue = startValue;
    }

    @Override
    public final void onProgressChanged(float progress) {
        // Every index is checked without stopping at the first match, so if two values lie within
        // 0.01 the later one is applied last.
        for (int i = 0; i <= maxIndex; i++) {
            try {
                if (owner.cameraController != null) {
                    float calculatedValue = (startValue + i)
                            * owner.cameraController.exposureStep;
                    // For example, with startValue -6 and step 0.5, i = 8 gives index 2 and value
                    // 1.0. A progress of 1.0 therefore sets compensation 2.
                    if (Math.abs(progress - calculatedValue) < 0.01f) {
                        owner.cameraController.cameraManager.setExposureCompensation(startValue + i);
                        String exposureText = String.valueOf(CameraMainActivity.formatValue(
                                (startValue + i) * owner.cameraController.exposureStep));
                        // A formatted zero of "0.0" is shown as "0".
                        if (exposureText.equals("0.0")) {
                            exposureText = "0";
                        }
                        if (owner.exposureLabel != null) {
                            owner.exposureLabel.setText(exposureText);
                        }
                        if (owner.hintText != null) {
                            owner.hintText.setText(exposureText);
                        }
                    }
                }
            } catch (Exception ex) {
                // An exception for one index, such as a missing camera manager, skips only that
                // index.
                continue;
            }
        }
        owner.runPanelAction(owner.new ExposureAction());
    }
}
