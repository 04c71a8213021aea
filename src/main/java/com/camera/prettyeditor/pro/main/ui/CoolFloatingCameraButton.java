/*
 * Draws a draggable round camera or record button as a bitmap centred on a stored point, and turns
 * taps on it into a listener callback. init loads the bitmap, takes half its height as the radius
 * and reads the saved centre from preferences. A touch that starts inside the button swaps in the
 * pressed image, moving past the touch slop drags the centre within the screen, and lifting
 * without a drag counts as a click. setImageResource changes the image, and getPressedRes picks
 * the matching pressed image.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.camera.prettyeditor.pro.R;

public class CoolFloatingCameraButton extends View {
    Context context;
    private Paint paint;
    private int imageResId;
    private OnFloatingClickListener clickListener;
    private float radius = 0;
    private float positionX;
    private float positionY;
    private float touchDownX;
    private float touchDownY;
    private int screenWidth;
    private int screenHeight;
    private Bitmap buttonBitmap;
    private boolean dragged = false;
    private int touchSlop;

    public CoolFloatingCameraButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CoolFloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CoolFloatingCameraButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        imageResId = R.drawable.ic_floating_take_photo;

        buttonBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        // Integer division: a 121-pixel-high image gives a radius of 60. The width is treated as
        // equal to the height.
        radius = buttonBitmap.getHeight() / 2;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // The default centre is radius in from the left edge at half the screen height. It is used
        // until preferences hold a saved position.
        positionX = PreferenceManager.getDefaultSharedPreferences(context).getFloat("float_button_position_x", radius);
        positionY = PreferenceManager.getDefaultSharedPreferences(context).getFloat("float_button_position_y", screenHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.RED);
        // Recomputed on each draw because presses and setImageResource may swap the bitmap.
        radius = buttonBitmap.getHeight() / 2;

        canvas.drawBitmap(buttonBitmap, positionX - radius, positionY - radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (getVisibility() != View.VISIBLE) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();

                // The hit test uses a square of side twice the radius around the centre. Returning
                // false here leaves the rest of the gesture to other views.
                if (touchDownY < positionY - radius
                        || touchDownY > positionY + radius
                        || touchDownX < positionX - radius
                        || touchDownX > positionX + radius) {
                    return false;
                }

                buttonBitmap = BitmapFactory.decodeResource(getResources(), getPressedRes());
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = event.getX();
                float newY = event.getY();

                // only start dragging once the finger moved past the touch slop
                if (Math.abs(newX - touchDownX) > touchSlop
                        || Math.abs(newY - touchDownY) > touchSlop) {
                    dragged = true;
                    // The screen size, not the view size, bounds the drag. Example: with width
                    // 1080 and radius 60, x moves only while strictly between 60 and 1020; outside
                    // that range the axis holds its last value.
                    if (newX > radius && newX < screenWidth - radius) {
                        positionX = newX;
                    }
                    if (newY > radius && newY < screenHeight - radius) {
                        positionY = newY;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    dragged = false;
                } else {
                    // setOnFloatingCBClickListener must have been called before any tap.
                    clickListener.onClick();
                }
                buttonBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent ends without a click, as a drag does.
                dragged = false;
                buttonBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
                break;
        }
        // Redraws after every handled event so the pressed image and new position show at once.
        invalidate();
        return true;
    }

    public void setOnFloatingCBClickListener(OnFloatingClickListener listener) {
        clickListener = listener;
    }

    public void setImageResource(int imageId) {
        imageResId = imageId;
        buttonBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        invalidate();
    }

    /**
     * Any image id not listed maps to the generic take-photo pressed image.
     */
    public int getPressedRes() {
        switch (imageResId) {
            case R.drawable.ic_record:
                return R.drawable.ic_record_pressed;
            case R.drawable.ic_record_end:
                return R.drawable.ic_record_end_pressed;
            case R.drawable.ic_floating_take_photo:
                return R.drawable.ic_floating_take_photo_pressed;
            default:
                return R.drawable.ic_take_photo_pressed;
        }
    }

    /**
     * Current centre in view coordinates, for the host to read.
     */
    public float getFloatButtonPositionX() {
        return positionX;
    }

    public float getFloatButtonPositionY() {
        return positionY;
    }

    interface OnFloatingClickListener {
        void onClick();
    }
}
