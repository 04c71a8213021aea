/*
 * Turns indicator movement into camera mode changes on the given activity, and both callbacks are
 * gated on IndicatorState.autoHideEnabled. While the indicator moves, onIndexChanged does light
 * work for each index: it sends a handler message for the video indices and hides the collage for
 * the rest, with index 3 also refreshing KakaApp.squareRatio. Once the indicator settles,
 * onIndexSettled rebuilds the visible controls, HDR, collage and effect state, ratio and layout
 * for the chosen index. The shared state is the activity's view fields and the static KakaApp mode
 * flags, which every settled case rewrites as its last step.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.indicator.IndicatorView;

/**
 * Listens to the mode indicator. Both callbacks do nothing unless IndicatorState.autoHideEnabled
 * is set. The settle callback switches the camera UI to the mode at index i, from 0 to 5, and
 * ignores any other index.
 */
final class IndicatorIndexListener
        implements IndicatorView.IndexChangeListener
{
    /**
     * Set once in the constructor; every visibility change, ratio call and layout call in both
     * callbacks goes through this reference.
     */
    final CameraMainActivity activity;

    /**
     * Only stores the activity; no view is touched until a callback runs.
     */
    IndicatorIndexListener(CameraMainActivity cameramainactivity)
    {
        activity = cameramainactivity;
    }

    /**
     * Runs while the indicator moves. Indices 0 and 1 post message what=1 to uiHandler, indices 2
     * to 5 hide the collage, and any other index does nothing.
     */
    @Override
    public final void onIndexChanged(int i)
    {
        if (IndicatorState.autoHideEnabled)
        {
            // The tests run 0, then 1, then 2 to 5, so each index reaches exactly one branch;
            // indices 0 and 1 build the same message in separate branches.
            if (i != 0)
            {
                if (i != 1)
                {
                    // Index 2 hides the collage whether or not fullScreenMode is set; only the
                    // return differs.
                    if (i == 2)
                    {
                        if (!CameraMainActivity.fullScreenMode)
                        {
                            activity.hideCollage();
                            return;
                        }
                        activity.hideCollage();
                    } else
                    if (i != 3)
                    {
                        // Indices 4 and 5 do the same thing, hiding the collage; they differ only
                        // in whether the return is written out.
                        if (i == 4)
                        {
                            activity.hideCollage();
                            return;
                        }
                        // An index outside 0 to 5, such as 6 or -1, fails every test and returns
                        // here without touching the activity.
                        if (i != 5)
                        {
                            return;
                        }
                        activity.hideCollage();
                    } else
                    {
                        // Index 3 records in KakaApp.squareRatio whether the controller offers a
                        // "1x1" ratio, then hides the collage.
                        if (!activity.cameraController.hasSizeForRatio("1x1"))
                        {
                            // The flag is rewritten every time the indicator passes index 3, so it
                            // reflects the controller at the latest pass.
                            KakaApp.squareRatio = false;
                        } else
                        {
                            // Example: a controller that reports a 1x1 size sets squareRatio true
                            // before the collage is hidden.
                            KakaApp.squareRatio = true;
                        }
                        activity.hideCollage();
                    }
                } else
                {
                    // Message.obtain hands out a pooled message. The handler owns it once it is
                    // sent, so it must not be touched after sendMessage.
                    Message message = Message.obtain();
                    // Only what is set: the message carries no arguments or object, so the handler
                    // acts on the code 1 alone.
                    message.what = 1;
                    activity.uiHandler.sendMessage(message);
                }
            } else
            {
                // Index 0 sends the same what=1 message as index 1, so the handler cannot tell the
                // two video indices apart.
                Message message1 = Message.obtain();
                message1.what = 1;
                activity.uiHandler.sendMessage(message1);
            }
        }
    }

    /**
     * Rebuilds the controls for the settled mode. Each case calls applyRatio, then the mode's
     * layout method, and only then sets KakaApp.videoMode and shortVideoMode. Anything those calls
     * read from the two flags still holds the previous mode's values.
     */
    @Override
    public final void onIndexSettled(int i)
    {
        if (!IndicatorState.autoHideEnabled)
        {
            return;
        }
        // Every case ends in its own return, so no case falls through into the next; the common
        // steps are repeated in each case rather than shared.
        switch (i)
        {
        // Index 0 applies the short-video layout. It resets flash through flashButton3, hides
        // posture and the ratio button, and shows the filter button.
        case 0:
            // performClick runs flashButton3's click handling at once, as a tap would, before any
            // other view in this case changes. postureButton and flashButton3 have no null checks
            // and must exist.
            activity.flashButton3.performClick();
            activity.postureButton.setVisibility(Button.GONE);
            activity.resetModeUi();
            activity.refreshPreview();
            // hidePanel is called only when isPanelShowing reports the panel open.
            if (activity.isPanelShowing())
            {
                activity.hidePanel();
            }
            // filterButton, ratioButton, controlLayout, videoSpeedLayout and flashButton may be
            // null, and each step is skipped when its view is.
            if (activity.filterButton != null)
            {
                activity.filterButton.setVisibility(Button.VISIBLE);
            }
            if (activity.ratioButton != null)
            {
                activity.ratioButton.setVisibility(Button.GONE);
            }
            // The control layout is made visible only when no animation is running. During an
            // animation it keeps whatever visibility it had.
            if (activity.controlLayout != null && !activity.isAnimating)
            {
                activity.controlLayout.setVisibility(RelativeLayout.VISIBLE);
            }
            // The speed row is shown only when "preference_video_speed_value" is true. A missing
            // key counts as false, and a false value leaves the row's visibility as it was.
            if (activity.videoSpeedLayout != null && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_video_speed_value", false))
            {
                activity.videoSpeedLayout.setVisibility(RelativeLayout.VISIBLE);
            }
            // Only the icon is set here; in the video modes the flash state goes through the
            // flashButton3 click above.
            if (activity.flashButton != null)
            {
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
            // Modes 0 and 1 force HDR on, and modes 2 to 5 force it off. toggleHdr flips the
            // state, so each call is guarded by hdrOn.
            if (!activity.hdrOn)
            {
                // Example: entering mode 0 with hdrOn false calls toggleHdr once; with hdrOn
                // already true, HDR is left as it is.
                activity.toggleHdr();
            }
            // Leaving a collage resets it and selects collage index 0 on the controller.
            if (activity.collageMode)
            {
                activity.collageIndicator.setVisibility(ImageButton.GONE);
                activity.resetCollage();
                activity.cameraController.setCollageMode(0);
            }
            if (activity.effectMode)
            {
                if (activity.effectMode)
                {
                    // The filter is stopped on glRender and enableMoreButton is called before the
                    // effect views and the effect state are reset.
                    activity.glRender.stopFilter();
                    activity.enableMoreButton();
                }
                activity.resetEffectViews();
                activity.resetEffectState();
                // Guarded like the call above, so the HDR just forced on stays on.
                if (!activity.hdrOn)
                {
                    activity.toggleHdr();
                }
            }
            // Both video modes take their ratio from getImageSize() rather than from a fixed
            // string.
            activity.applyRatio(activity.getImageSize());
            // The short-video layout is applied after applyRatio, with HDR, collage and effect
            // state already settled above.
            activity.applyShortVideoLayout();
            // After a settle on 0, shortVideoMode is true and videoMode false; no settled case
            // leaves both flags true.
            KakaApp.shortVideoMode = true;
            KakaApp.videoMode = false;
            return;

        // Index 1 matches index 0 except that it has no effect reset, calls applyVideoLayout, and
        // sets the opposite flag values.
        case 1:
            activity.flashButton3.performClick();
            activity.postureButton.setVisibility(Button.GONE);
            activity.resetModeUi();
            activity.refreshPreview();
            if (activity.isPanelShowing())
            {
                activity.hidePanel();
            }
            if (activity.filterButton != null)
            {
                activity.filterButton.setVisibility(Button.VISIBLE);
            }
            if (activity.ratioButton != null)
            {
                activity.ratioButton.setVisibility(Button.GONE);
            }
            if (activity.controlLayout != null && !activity.isAnimating)
            {
                activity.controlLayout.setVisibility(RelativeLayout.VISIBLE);
            }
            if (activity.videoSpeedLayout != null && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_video_speed_value", false))
            {
                activity.videoSpeedLayout.setVisibility(RelativeLayout.VISIBLE);
            }
            if (activity.flashButton != null)
            {
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
            if (!activity.hdrOn)
            {
                activity.toggleHdr();
            }
            // Case 1 keeps the collage handling of case 0, so leaving a collage for video also
            // selects collage index 0.
            if (activity.collageMode)
            {
                activity.collageIndicator.setVisibility(ImageButton.GONE);
                activity.resetCollage();
                activity.cameraController.setCollageMode(0);
            }
            activity.applyRatio(activity.getImageSize());
            activity.applyVideoLayout();
            // Here videoMode is set before shortVideoMode, the reverse of case 0; either way the
            // pair ends as true and false.
            KakaApp.videoMode = true;
            KakaApp.shortVideoMode = false;
            return;

        // Index 2 is the photo layout. Its ratio is "fs" in full-screen mode and "4x3" otherwise.
        case 2:
            // Posture is shown in modes 2 and 3 and hidden in 0, 1, 4 and 5.
            activity.postureButton.setVisibility(Button.VISIBLE);
            activity.resetModeUi();
            // Photo mode refreshes the preview and closes any open panel before it sets button
            // visibility.
            activity.refreshPreview();
            if (activity.isPanelShowing())
            {
                activity.hidePanel();
            }
            if (activity.filterButton != null)
            {
                activity.filterButton.setVisibility(Button.VISIBLE);
            }
            if (activity.ratioButton != null)
            {
                activity.ratioButton.setVisibility(Button.VISIBLE);
            }
            if (activity.controlLayout != null && !activity.isAnimating)
            {
                activity.controlLayout.setVisibility(RelativeLayout.VISIBLE);
            }
            // Every photo mode hides the speed row whatever the speed preference says, so the row
            // only reappears from mode 0 or 1.
            if (activity.videoSpeedLayout != null)
            {
                activity.videoSpeedLayout.setVisibility(RelativeLayout.GONE);
            }
            // Colour temperature is made invisible in modes 2, 3 and 5 and visible in 4; modes 0
            // and 1 leave it as it was.
            if (activity.colorTempButton != null)
            {
                activity.colorTempButton.setVisibility(Button.INVISIBLE);
            }
            // This reads the indicator's current index, not i, so beauty and sticker are hidden
            // whenever the indicator already stands on 5.
            if (IndicatorState.getCurrentIndex() != 5)
            {
                activity.beautyButton2.setVisibility(Button.VISIBLE);
                activity.stickerButton.setVisibility(Button.VISIBLE);
            } else
            {
                activity.beautyButton2.setVisibility(Button.INVISIBLE);
                activity.stickerButton.setVisibility(Button.INVISIBLE);
            }
            // Entry 12 of menuItemStates holds the night setting and must be a non-null String.
            // Only "night_on" shows the bottom bar.
            if (activity.menuItemStates.get(12).equals("night_on"))
            {
                activity.bottomBarLayout.setVisibility(LinearLayout.VISIBLE);
            } else
            {
                activity.bottomBarLayout.setVisibility(LinearLayout.GONE);
            }
            if (activity.flashButton != null)
            {
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
            // Example: arriving from a video mode with hdrOn true calls toggleHdr once, so photo
            // mode starts with HDR off.
            if (activity.hdrOn)
            {
                activity.toggleHdr();
            }
            if (CameraMainActivity.fullScreenMode)
            {
                activity.applyRatio("fs");
            } else
            {
                activity.applyRatio("4x3");
            }
            activity.applyPhotoLayout();
            // Both flags false marks a photo mode; modes 2 to 5 all end this way.
            KakaApp.videoMode = false;
            KakaApp.shortVideoMode = false;
            return;

        // Index 3 is the square mode, with a fixed "1x1" ratio.
        case 3:
            activity.postureButton.setVisibility(Button.VISIBLE);
            activity.resetModeUi();
            activity.refreshPreview();
            if (activity.isPanelShowing())
            {
                activity.hidePanel();
            }
            if (activity.filterButton != null)
            {
                activity.filterButton.setVisibility(Button.VISIBLE);
            }
            // Square mode hides the ratio button; mode 2 is the only mode that shows it.
            if (activity.ratioButton != null)
            {
                activity.ratioButton.setVisibility(Button.GONE);
            }
            if (activity.controlLayout != null && !activity.isAnimating)
            {
                activity.controlLayout.setVisibility(RelativeLayout.VISIBLE);
            }
            if (activity.videoSpeedLayout != null)
            {
                // Square mode also drops the speed row and hides colour temperature, as mode 2
                // does.
                activity.videoSpeedLayout.setVisibility(RelativeLayout.GONE);
            }
            if (activity.colorTempButton != null)
            {
                activity.colorTempButton.setVisibility(Button.INVISIBLE);
            }
            if (IndicatorState.getCurrentIndex() != 5)
            {
                activity.beautyButton2.setVisibility(Button.VISIBLE);
                activity.stickerButton.setVisibility(Button.VISIBLE);
            } else
            {
                activity.beautyButton2.setVisibility(Button.INVISIBLE);
                activity.stickerButton.setVisibility(Button.INVISIBLE);
            }
            if (activity.menuItemStates.get(12).equals("night_on"))
            {
                activity.bottomBarLayout.setVisibility(LinearLayout.VISIBLE);
            } else
            {
                activity.bottomBarLayout.setVisibility(LinearLayout.GONE);
            }
            // If the pro panel is still showing, it is torn down. The bottom bar is hidden, the
            // orientation helper is reset, and beauty, filter and sticker are shown. On the front
            // camera, flashButton2 goes back to "front_flash_off".
            if (activity.isProModeVisible())
            {
                // Hiding the bottom bar here overrides the night check above, so after leaving pro
                // mode the bar stays hidden even with "night_on".
                activity.bottomBarLayout.setVisibility(LinearLayout.GONE);
                activity.orientationHelper.reset();
                activity.beautyButton2.setVisibility(Button.VISIBLE);
                // filterButton is used here without a null check, so it must exist whenever
                // isProModeVisible returns true.
                activity.filterButton.setVisibility(Button.VISIBLE);
                activity.stickerButton.setVisibility(Button.VISIBLE);
                if (activity.glRender != null && activity.glRender.isFrontCamera)
                {
                    activity.flashButton2.setClickable(true);
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    // flashMode2 is set together with the icon, so the stored front flash mode
                    // matches what flashButton2 shows.
                    activity.flashMode2 = "front_flash_off";
                }
                activity.resetBottomPanels();
            }
            if (activity.flashButton != null)
            {
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
            if (activity.hdrOn)
            {
                activity.toggleHdr();
            }
            activity.applyRatio("1x1");
            // The square ratio is applied even when KakaApp.squareRatio, set while moving, is
            // false; this case does not read that flag.
            activity.applySquareLayout();
            KakaApp.videoMode = false;
            KakaApp.shortVideoMode = false;
            return;

        // Index 4 applies the food layout at "4x3". Unlike the other cases, it skips
        // refreshPreview and the panel check.
        case 4:
            activity.postureButton.setVisibility(Button.GONE);
            activity.resetModeUi();
            if (activity.filterButton != null)
            {
                activity.filterButton.setVisibility(Button.VISIBLE);
            }
            if (activity.ratioButton != null)
            {
                activity.ratioButton.setVisibility(Button.GONE);
            }
            if (activity.controlLayout != null && !activity.isAnimating)
            {
                activity.controlLayout.setVisibility(RelativeLayout.VISIBLE);
            }
            if (activity.videoSpeedLayout != null)
            {
                activity.videoSpeedLayout.setVisibility(RelativeLayout.GONE);
            }
            if (activity.isProModeVisible())
            {
                // Case 4 repeats the pro teardown of case 3 but has no night check, so here the
                // bottom bar is hidden only when the pro panel was showing.
                activity.bottomBarLayout.setVisibility(LinearLayout.GONE);
                // The orientation helper is reset only when the pro panel was showing; otherwise
                // it is left alone.
                activity.orientationHelper.reset();
                activity.beautyButton2.setVisibility(Button.VISIBLE);
                activity.filterButton.setVisibility(Button.VISIBLE);
                activity.stickerButton.setVisibility(Button.VISIBLE);
                if (activity.glRender != null && activity.glRender.isFrontCamera)
                {
                    activity.flashButton2.setClickable(true);
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    activity.flashMode2 = "front_flash_off";
                }
                activity.resetBottomPanels();
            }
            // These run after the pro-mode block, so colour temperature shows and beauty and
            // sticker stay hidden even if that block made them visible.
            activity.colorTempButton.setVisibility(Button.VISIBLE);
            activity.beautyButton2.setVisibility(Button.INVISIBLE);
            activity.stickerButton.setVisibility(Button.INVISIBLE);
            // Mode 4 alone sets the food flash icon on flashButton; like colorTempButton above, it
            // is used without a null check, so both must exist.
            activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
            if (activity.hdrOn)
            {
                activity.toggleHdr();
            }
            activity.applyRatio("4x3");
            // The food layout follows the fixed "4x3" ratio regardless of fullScreenMode.
            activity.applyFoodLayout();
            KakaApp.videoMode = false;
            KakaApp.shortVideoMode = false;
            return;

        // Index 5 is pro mode at "4x3". Filter, ratio and the control layout are hidden whether or
        // not an animation is running.
        case 5:
            activity.postureButton.setVisibility(Button.GONE);
            activity.resetModeUi();
            // Case 5 refreshes the preview but never checks or hides the panel.
            activity.refreshPreview();
            if (activity.filterButton != null)
            {
                activity.filterButton.setVisibility(Button.GONE);
            }
            if (activity.ratioButton != null)
            {
                activity.ratioButton.setVisibility(Button.GONE);
            }
            // controlLayout becomes INVISIBLE, not GONE, so it keeps its place in the layout while
            // hidden.
            if (activity.controlLayout != null)
            {
                activity.controlLayout.setVisibility(RelativeLayout.INVISIBLE);
            }
            if (activity.videoSpeedLayout != null)
            {
                activity.videoSpeedLayout.setVisibility(RelativeLayout.GONE);
            }
            if (activity.colorTempButton != null)
            {
                activity.colorTempButton.setVisibility(Button.INVISIBLE);
            }
            // When the indicator already reports 5, beauty and sticker turn invisible; on any
            // other reported index they are shown, even while settling on 5.
            if (IndicatorState.getCurrentIndex() != 5)
            {
                activity.beautyButton2.setVisibility(Button.VISIBLE);
                activity.stickerButton.setVisibility(Button.VISIBLE);
            } else
            {
                activity.beautyButton2.setVisibility(Button.INVISIBLE);
                activity.stickerButton.setVisibility(Button.INVISIBLE);
            }
            // The night check still runs in mode 5, so "night_on" shows the bottom bar here too.
            if (activity.menuItemStates.get(12).equals("night_on"))
            {
                activity.bottomBarLayout.setVisibility(LinearLayout.VISIBLE);
            } else
            {
                activity.bottomBarLayout.setVisibility(LinearLayout.GONE);
            }
            if (activity.flashButton != null)
            {
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
            if (activity.filterButton != null)
            {
                activity.filterButton.setVisibility(Button.GONE);
            }
            if (activity.hdrOn)
            {
                activity.toggleHdr();
            }
            ((RelativeLayout)activity.findViewById(R.id.pro_mode)).animate().alpha(1.0F).setDuration(0L).start();
            // Along with the pro_mode view, these jump to alpha 1; a zero duration applies the
            // value at once.
            activity.horizontalScrollLayout.animate().alpha(1.0F).setDuration(0L).start();
            activity.proModeHideShowLayout.animate().alpha(1.0F).setDuration(0L).start();
            // Pro mode uses the fixed "4x3" ratio even in full-screen mode, unlike mode 2.
            activity.applyRatio("4x3");
            // The pro layout is applied once the pro views are at full alpha and the ratio is set.
            activity.applyProModeLayout();
            KakaApp.videoMode = false;
            KakaApp.shortVideoMode = false;
            return;

        // With an unknown index nothing runs, so KakaApp.videoMode and shortVideoMode keep the
        // previous mode's values.
        default:
            return;
        }
    }
}
