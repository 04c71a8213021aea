/*
 * Maps the integer steps of a SeekBar onto a float range. The bar's max is the number of sections,
 * and each step is worth (max - min) / sections. setup must run first to set the range, step
 * count, labels and value. After that, every progress change, from the user or from code, reaches
 * the listener as a float, and onDraw adds the labels under their sections.
 */
package com.camera.prettyeditor.pro.main.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.SeekBar;

/**
 * A seek bar over a range of float values in equal sections (the pro mode's exposure bar): its
 * progress is the value of the section the thumb is on, and the sections a text provider names
 * are labelled under the bar.
 */
public class BubbleSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private float min;
    private float max;
    private OnProgressChangedListener progressListener;
    /**
     * Empty until setup, so no labels are drawn before it.
     */
    private SparseArray<String> sectionTexts = new SparseArray<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Names the sections to label: section index to text.
     */
    public interface SectionTextProvider {
        SparseArray<String> getSectionTexts();
    }

    /**
     * Hears the value the thumb is moved to.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(float progress);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        setOnSeekBarChangeListener(this);
    }

    /**
     * Sets the range in the given number of sections, the labels and the value shown.
     */
    public void setup(float min, float max, int sections, SectionTextProvider texts, float progress) {
        this.min = min;
        this.max = max;
        // At least one section, so getProgressFloat never divides by zero.
        setMax(Math.max(sections, 1));
        // The provider must not be null; the array it returns is kept.
        sectionTexts = texts.getSectionTexts();
        // Comes after min, max and the section count are set, since the conversion needs all
        // three; it may fire the listener.
        setProgressFloat(progress);
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    public float getProgressFloat() {
        // Range -2 to 2 in 4 sections: progress 3 gives -2 + 3 * 4 / 4 = 1.
        return min + getProgress() * (max - min) / getMax();
    }

    public void setProgressFloat(float value) {
        // Values snap to the nearest section: 0.6 in that range gives round(2.6) = 3, which reads
        // back as 1.
        setProgress(Math.round((value - min) * getMax() / (max - min)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Unlike ColorTemperatureSeekBar, changes set from code are reported too.
        if (progressListener != null) {
            progressListener.onProgressChanged(getProgressFloat());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < sectionTexts.size(); i++) {
            // The label sits where the thumb sits at that progress: with 400 px of track and max
            // 4, section 2 is 200 px in from the left padding.
            float x = getPaddingLeft() + width * sectionTexts.keyAt(i) / getMax();
            // The baseline is lifted by the descent so the tails of letters stay inside the view.
            canvas.drawText(sectionTexts.valueAt(i), x, getHeight() - textPaint.descent(), textPaint);
        }
    }
}
