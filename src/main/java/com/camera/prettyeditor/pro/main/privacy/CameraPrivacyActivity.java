/*
 * Decides what to show first. On a first run it shows a privacy screen: its detail text links the
 * terms and privacy titles to CameraHelpActivity, and a start button opens CameraMainActivity and
 * records in the "AppStartFirstActions" preferences that the welcome was shown. Once that flag is
 * false, it goes straight to CameraMainActivity. An exception or Error anywhere in onCreate also
 * falls back to opening CameraMainActivity, and the other lifecycle methods swallow failures.
 */
package com.camera.prettyeditor.pro.main.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.ui.CameraMainActivity;

public class CameraPrivacyActivity extends AppCompatActivity {

    private TextView privacyText;
    private TextView privacyStart;
    private SpannableStringBuilder spannable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Saved fragment state is dropped before super.onCreate, so no fragments are restored
            // from an earlier instance.
            if (savedInstanceState != null) {
                savedInstanceState.remove("android:support:fragments");
            }
            super.onCreate(savedInstanceState);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float screenWidth  = metrics.widthPixels * 1.0f;
            float screenHeight = metrics.heightPixels * 1.0f;
            // A height-to-width ratio above 1.9 picks the tall layout. For example, 2960x1440
            // gives about 2.06 and uses activity_privacy_s8, while 1920x1080 gives about 1.78 and
            // uses activity_privacy.
            if (screenHeight / screenWidth > 1.9) { // tall aspect ratio screens
                setContentView(R.layout.activity_privacy_s8);
            } else {
                setContentView(R.layout.activity_privacy);
            }
            SharedPreferences prefs = getSharedPreferences("AppStartFirstActions",
                    Context.MODE_PRIVATE);
            // The default true means an install with no stored flag gets the welcome screen;
            // markWelcomeShown later sets the flag to false.
            if (prefs.getBoolean("IsFirstRunWelcome", true)) {
                privacyText = findViewById(R.id.privacy_text);
                privacyStart = findViewById(R.id.privacy_start);
                privacyStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(CameraPrivacyActivity.this,
                                    CameraMainActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.fast_faded_in, 0);
                            // The flag is written only after the main activity starts and this one
                            // finishes. If startActivity throws, the flag stays true and the
                            // welcome shows again on the next run.
                            markWelcomeShown(CameraPrivacyActivity.this);
                        } catch (Exception e) {
                        }
                    }
                });
                try {
                    String terms = getResources().getString(R.string.teams_service_text);
                    String privacy = getResources().getString(R.string.privacy_policy_text);
                    String detailText = getResources().getString(R.string.teams_service_detail);
                    spannable = new SpannableStringBuilder(detailText);
                    // Each title is found inside the detail string, and its spans cover [startpos,
                    // endpos). If a title is absent, indexOf gives -1 and setSpan rejects the
                    // range. That is not a NotFoundException, so the outer catch opens the main
                    // activity.
                    int startpos = detailText.indexOf(terms);
                    int endpos = startpos + terms.length();
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(CameraPrivacyActivity.this, CameraHelpActivity.class);
                            intent.putExtra("show_or_hide_title", 101);
                            // 206 makes CameraHelpActivity load the terms page.
                            intent.putExtra("switch_webview_select", 206);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, 0);
                        }
                    }, startpos, endpos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The clickable range also gets the fixed ARGB color and an underline, so the
                    // link stands out.
                    spannable.setSpan(new ForegroundColorSpan(0xffff9138), startpos, endpos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new UnderlineSpan(), startpos, endpos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    startpos = detailText.indexOf(privacy);
                    endpos = startpos + privacy.length();
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(CameraPrivacyActivity.this, CameraHelpActivity.class);
                            intent.putExtra("show_or_hide_title", 101);
                            // 205 makes CameraHelpActivity load the privacy page.
                            intent.putExtra("switch_webview_select", 205);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, 0);
                        }
                    }, startpos, endpos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(0xffff9138), startpos, endpos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new UnderlineSpan(), startpos, endpos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // LinkMovementMethod is what makes the ClickableSpans respond to taps.
                    this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.privacyText.setText(spannable);
                } catch (Resources.NotFoundException e) {
                }
            } else {
                try {
                    // The welcome was already shown, so it goes straight to the main screen and
                    // leaves this activity.
                    startActivity(new Intent(this, CameraMainActivity.class));
                    finish();
                } catch (Exception e) {
                }
            }
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            try {
                startActivity(new Intent(this, CameraMainActivity.class));
                finish();
            } catch (Exception e1) {
            }
        } catch (Error e) {
            try {
                // Errors are caught too, so even an Error during setup still sends the user to the
                // main screen.
                startActivity(new Intent(this, CameraMainActivity.class));
                finish();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Takes any Context and needs no instance. apply() updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    public static void markWelcomeShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "AppStartFirstActions",
                Context.MODE_PRIVATE
        );
        prefs.edit()
                .putBoolean("IsFirstRunWelcome", false).apply();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reapplies the movement method and the text on resume. privacyText stays null when
            // the welcome is skipped, so nothing happens then.
            if (privacyText != null) {
                privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                privacyText.setText(spannable);
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    @Override
    public void onPause() {
        try {
            // Failures in super.onPause are swallowed, Errors included.
            super.onPause();
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (spannable != null) {
                // Clearing the spans drops the ClickableSpans, which reference this activity.
                spannable.clearSpans();
                spannable = null;
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
    }
}
