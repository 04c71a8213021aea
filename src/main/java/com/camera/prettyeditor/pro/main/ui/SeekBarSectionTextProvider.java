/*
 * Builds the section labels for the exposure bar. For each key i from 0 to maxIndex, it computes
 * (startValue + i) times the exposure step. It stores a formatted label only when that value is
 * within 0.01 of its truncated integer. The controller must be set when this is called.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.camera.prettyeditor.pro.main.ui.seekbar.BubbleSeekBar;

/**
 * Provides the section labels for the exposure seek bar; only whole values get a label.
 */
final class SeekBarSectionTextProvider implements BubbleSeekBar.SectionTextProvider {
    private final CameraMainActivity owner;
    private final int maxIndex;
    private final int startValue;

    SeekBarSectionTextProvider(CameraMainActivity owner, int maxIndex, int startValue) {
        this.owner = owner;
        this.maxIndex = maxIndex;
        this.startValue = startValue;
    }

    @Override
    @NonNull
    public final SparseArray<String> getSectionTexts() {
        SparseArray<String> sectionTexts = new SparseArray<>();
        for (int i = 0; i <= maxIndex; i++) {
            float value = (startValue + i) * owner.cameraController.exposureStep;
            // For example, with startValue -4 and step 0.5, i = 0, 2, 4, 6 and 8 give -2, -1, 0, 1
            // and 2 and get labels. -1.5 truncates to -1, a difference of 0.5, so it gets none.
            if (Math.abs(value - (int) value) < 0.01f) {
                sectionTexts.put(i, String.valueOf(CameraMainActivity.formatValue(value)));
            }
        }
        return sectionTexts;
    }
}
