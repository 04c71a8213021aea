/*
 * Turns touches on a 0 to 100 seek bar into temperature callbacks; the bar listens to itself and
 * passes on only the changes the user makes.
 */
package com.camera.prettyeditor.pro.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The colour temperature bar of food mode: 0 (cold) to 100 (warm), 50 neutral. Each change the
 * user makes goes to the listener.
 */
public class ColorTemperatureSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private TemperatureChangeListener temperatureChangeListener;

    public interface TemperatureChangeListener {
        void onTemperatureChanged(int temperature);
    }

    public ColorTemperatureSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Progress then runs 0 to 100 and is handed on unchanged as the temperature.
        setMax(100);
        // The bar is its own change listener; setting another with setOnSeekBarChangeListener
        // would replace it and stop the callbacks.
        setOnSeekBarChangeListener(this);
    }

    public void setTemperatureChangeListener(TemperatureChangeListener listener) {
        temperatureChangeListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, such as a restored temperature, is not reported, so it cannot
        // echo back to the listener.
        if (fromUser && temperatureChangeListener != null) {
            temperatureChangeListener.onTemperatureChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
