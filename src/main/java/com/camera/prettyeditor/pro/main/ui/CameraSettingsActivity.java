/*
 * Settings screen that hosts a preference fragment and passes two flags from its caller to it.
 * onCreate copies the isCameraFacingFront and isCollageMode extras into a Bundle, which becomes
 * the arguments of the fragment added by a delayed post. The back button and onBackPressed apply
 * the same rule to the framework fragment back stack: finish with an exit animation when at most
 * one entry is left, or pop and reset the title. Any exception thrown while onCreate sets up the
 * screen finishes the activity.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.ClickLimiter;

public class CameraSettingsActivity extends AppCompatActivity {

    ClickLimiter settingsHelper;
    /**
     * Reset to the main settings title each time a back step pops a nested page instead of
     * finishing.
     */
    TextView titleView;
    private ImageButton backButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_settings);
            settingsHelper = new ClickLimiter(this);
            Intent intent = getIntent();

            // A missing extra reads as false, so a plain start passes both flags as off.
            Boolean isCameraFacing = intent.getBooleanExtra("isCameraFacingFront", false);
            Boolean isCollageMode = intent.getBooleanExtra("isCollageMode", false);
            // The posted Runnable captures this bundle and reads it later, so it must be filled
            // before the post.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCameraFacingFront", isCameraFacing);
            bundle.putBoolean("isCollageMode", isCollageMode);

            // The fragment is added 200 ms after onCreate, unless the saved state of a recreated
            // screen brought it back already. commitAllowingStateLoss avoids a throw if state was
            // already saved, and an IllegalStateException is ignored, leaving the container empty.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT") != null) {
                            return;
                        }
                        SettingsFragment settingsFragment = new SettingsFragment();
                        settingsFragment.setArguments(bundle);
                        // addToBackStack makes the settings fragment itself one back stack entry.
                        // That is why both back checks treat a count of one as the top page and
                        // finish instead of popping.
                        getFragmentManager().beginTransaction()
                                .add(R.id.prefs_container, settingsFragment, "PREFERENCE_FRAGMENT")
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    } catch (IllegalStateException ignored) {
                    }
                }
            }, 200);
            titleView = findViewById(R.id.title);

            backButton = findViewById(R.id.back);
            // Must match onBackPressed. With one entry left, or none when the fragment was not
            // added, the activity finishes. Otherwise it pops and restores the main title.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (getFragmentManager().getBackStackEntryCount() <= 1) {
                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    } else {
                        getFragmentManager().popBackStack();
                        titleView.setText(getResources().getString(R.string.camera_settings));
                    }
                }
            });
        } catch (Exception ignored) {
            // Any exception from the setup above closes the screen instead of leaving it half
            // built.
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            // Passing 0 gives no enter animation to the screen below, and R.anim.activity_out
            // replaces the default exit animation of this one.
            overridePendingTransition(0, R.anim.activity_out);
        } else {
            getFragmentManager().popBackStack();
            titleView.setText(getResources().getString(R.string.camera_settings));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain posts another clear 800 ms later. Setting a null drawable removes the
        // window background, so after that only the content views draw.
        if (hasFocus) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    getWindow().setBackgroundDrawable(null);
                }
            }, 800);
        }
    }

}
