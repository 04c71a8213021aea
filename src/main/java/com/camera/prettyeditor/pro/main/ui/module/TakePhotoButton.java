/*
 * Turns raw touches on the button into three gestures. A press arms a delayed runnable that starts
 * recording after LONG_PRESS_MS. An upward drag past the touch slop before then cancels that
 * runnable and reports zoom instead, and a release with neither counts as a tap. The zooming and
 * recording flags, reset on each press, decide which listener the release goes to; a cancel ends
 * any recording without a tap.
 */
package com.camera.prettyeditor.pro.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * The shutter. A tap takes a photo, holding it records, and dragging it upward zooms: the drag's
 * length over the screen's height gives the zoom as a share of the camera's largest zoom. The
 * press listener swaps the artwork while a finger is down.
 */
public class TakePhotoButton extends ImageView {

    /**
     * Hold time in milliseconds before a press turns into recording.
     */
    static final long LONG_PRESS_MS = 500L;

    public interface OnShutterClickListener {

        void onShutterTouched();
    }

    public interface OnZoomListener {

        void onZoomChanged(float factor);

        void onZoomReleased();
    }

    public interface OnRecordListener {

        void onRecordStart();

        void onRecordStop();
    }

    public interface PressListener {

        void onPressStart();

        void onPressEnd();
    }

    private OnShutterClickListener shutterListener;
    private OnZoomListener zoomListener;
    private OnRecordListener recordListener;
    private PressListener pressListener;
    /**
     * Upward drag, in pixels, needed before a move counts as zoom.
     */
    private final int touchSlop;
    private float downY;
    private boolean zooming;
    private boolean recording;
    /**
     * A single instance, so removeCallbacks can find the pending post.
     */
    private final Runnable longPress = new LongPressRunnable();

    public TakePhotoButton(Context context) {
        this(context, null);
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnShutterClickListener(OnShutterClickListener listener) {
        shutterListener = listener;
    }

    public void setOnZoomListener(OnZoomListener listener) {
        zoomListener = listener;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        recordListener = listener;
    }

    public void setPressListener(PressListener listener) {
        pressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled button consumes nothing and reports nothing.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is in screen coordinates, the same frame as the screen height that scales
                // the zoom.
                downY = event.getRawY();
                zooming = false;
                recording = false;
                if (pressListener != null) {
                    pressListener.onPressStart();
                }
                postDelayed(longPress, LONG_PRESS_MS);
                // Returning true keeps this view receiving the moves and the release of the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dragged = downY - event.getRawY();
                // Once zooming, every later move updates the zoom, even below the slop; once
                // recording, moves never zoom.
                if (!recording && (zooming || dragged > touchSlop)) {
                    zooming = true;
                    removeCallbacks(longPress);
                    if (zoomListener != null) {
                        int height = getResources().getDisplayMetrics().heightPixels;
                        // A 480 px drag on a 1920 px high screen gives 0.25; a finger below its
                        // start point clamps to 0.
                        zoomListener.onZoomChanged(Math.max(0f, Math.min(1f, dragged / height)));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Removed first, so a long press that falls due after the release cannot start
                // recording.
                removeCallbacks(longPress);
                if (pressListener != null) {
                    pressListener.onPressEnd();
                }
                // Recording wins over zoom, and zoom over a tap, so a release ends exactly one
                // gesture.
                if (recording) {
                    recording = false;
                    if (recordListener != null) {
                        recordListener.onRecordStop();
                    }
                } else if (zooming) {
                    zooming = false;
                    if (zoomListener != null) {
                        zoomListener.onZoomReleased();
                    }
                } else {
                    // performClick also runs any OnClickListener and sends the accessibility click
                    // event.
                    performClick();
                    if (shutterListener != null) {
                        shutterListener.onShutterTouched();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (pressListener != null) {
                    pressListener.onPressEnd();
                }
                // A cancel sends no tap and no zoom release; it only ends a recording under way.
                if (recording && recordListener != null) {
                    recordListener.onRecordStop();
                }
                recording = false;
                zooming = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private final class LongPressRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on the UI thread via postDelayed, so the next touch event sees the flag.
            recording = true;
            if (recordListener != null) {
                recordListener.onRecordStart();
            }
        }
    }
}
