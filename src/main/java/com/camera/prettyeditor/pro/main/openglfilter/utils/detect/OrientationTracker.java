/*
 * Maps angles from an Android orientation listener to four coarse codes stored on the outer
 * tracker, which getOrientation reads back; the listener only reports after enable() is called on
 * it.
 */
package com.camera.prettyeditor.pro.main.openglfilter.utils.detect;

import android.content.Context;
import android.view.OrientationEventListener;

public final class OrientationTracker
{
    // Orientation codes: 1 = upright, 2 = ~90°, 3 = ~180°, 0 = anything else
    public int orientation = 1;
    public boolean ready;
    private boolean forcePortrait = false;
    public OrientationListener listener;

    public OrientationTracker(Context context) {
        listener = new OrientationListener(context);
        ready = false;
    }

    public final int getOrientation() {
        if(forcePortrait) orientation = 1;
        return orientation;
    }

    public final class OrientationListener extends OrientationEventListener
    {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public final void onOrientationChanged(int angle) {
            // Branches are tested in order, so boundary angles go to the earlier code: 45 gives 1,
            // 135 gives 2, 225 gives 3; -1 (unknown) gives 0.
            if(angle >= 0 && angle <= 45 || 315 <= angle && angle < 360)
                orientation = 1;
            else if(45 <= angle && angle <= 135)
                orientation = 2;
            else if(135 <= angle && angle <= 225)
                orientation = 3;
            else
                orientation = 0;
        }
    }
}
