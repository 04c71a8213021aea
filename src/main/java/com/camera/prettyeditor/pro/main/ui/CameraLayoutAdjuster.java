/*
 * Positions the camera screen's preview, overlays and capture controls for the current mode and
 * screen shape, and counter-rotates icons and stickers to follow the display rotation.
 * updateLayout picks a ratio key ("1x1", "4x3" or "fs") and sizes the preview from the screen
 * width. It copies that rectangle to the sticker, blur and collage overlays, then stacks bars,
 * buttons and panels at margins derived from the indicator's top margin. rotateIcons turns a fixed
 * set of views through rotateView and turns stickers by the change since its previous call,
 * tracked in lastRotation. Every public method looks its views up on the shared activity.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.sticker.Sticker;
import com.camera.prettyeditor.pro.main.sticker.StickerView;
import com.camera.prettyeditor.pro.main.util.LineIndicator;
import com.camera.prettyeditor.pro.main.util.FocusIndicator;
import com.camera.prettyeditor.pro.main.util.ScreenUtil;
import com.edit.imageeditlibrary.editimage.util.DisplayUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public final class CameraLayoutAdjuster {

    /**
     * Rotation in degrees last passed to the stickers; rotateIcons turns each sticker by the
     * difference from this value, so it must change only after that loop has run.
     */
    private int lastRotation = 0;
    /**
     * Degrees added to the display rotation before it is inverted in rotateIcons; never assigned
     * in this class, so it stays 0 unless set from outside.
     */
    public int rotationOffset;
    /**
     * Source of every view lookup, resource and state flag used here; final, so one adjuster
     * always works on the one activity it was built with.
     */
    public final CameraMainActivity activity;
    /**
     * Default shared preferences of the activity, read for the floating button flag and for the
     * front and rear video size presets.
     */
    SharedPreferences preferences;

    /**
     * Package-private; the preferences are fetched once here and reused by every later call.
     */
    CameraLayoutAdjuster(CameraMainActivity cameraMainActivity) {
        activity = cameraMainActivity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(cameraMainActivity);
    }

    /**
     * Lays the screen out first, then shows or hides the floating capture button from a boolean
     * preference that defaults to false, so the button stays gone until the preference is set; a
     * failed lookup is swallowed by the empty catch.
     */
    public final void updateFloatingCameraButton() {
        updateLayout();
        try {
            boolean showButton = preferences.getBoolean("preference_floating_camera_button", false);
            View fabCameraButton = activity.findViewById(R.id.floating_camera_button);
            if (showButton) {
                fabCameraButton.setVisibility(View.VISIBLE);
            } else {
                fabCameraButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Compute preview container and controls (top & bottom bar) size.
     */
    public final void updateLayout() {
        // Every step sits in one try block with empty catches, so a missing view, a failed cast or
        // running out of memory stops the method at that point; params already passed to
        // setLayoutParams stay applied and the later ones are skipped.
        try {
            if (activity == null) {
                return;
            }

            // Ratio key that the later switch and panel colour branch act on; it stays "4x3" when
            // neither branch below overrides it, for example when hdrOn is off and the indicator
            // index is not 2, 3, 4 or 5.
            String aspectRatio = "4x3";

            // With hdrOn the key comes from the stored video size preset for the active camera,
            // whose default depends on KakaApp.getTotalMemory(): at most 1024 gives
            // "video_size_vga"; the front camera otherwise gets "video_size_hd", and the rear
            // camera gets "video_size_hd" up to 2048 and "video_size_fhd" above it.
            if (activity.hdrOn) {
                if (activity.glRender.isFrontCamera) {
                    // front
                    if (KakaApp.getTotalMemory() <= 1024) {
                        aspectRatio = preferences.getString("front_camera_video_size", "video_size_vga");
                    } else {
                        aspectRatio = preferences.getString("front_camera_video_size", "video_size_hd");
                    }
                } else {
                    // back
                    if (KakaApp.getTotalMemory() <= 1024) {
                        aspectRatio = preferences.getString("rear_camera_video_size", "video_size_vga");
                    } else if (KakaApp.getTotalMemory() > 1024 && KakaApp.getTotalMemory() <= 2048) {
                        aspectRatio = preferences.getString("rear_camera_video_size", "video_size_hd");
                    } else {
                        aspectRatio = preferences.getString("rear_camera_video_size", "video_size_fhd");
                    }
                }
                // The preset string is mapped to a ratio key; a result other than "1x1" or "4x3"
                // takes the translucent panel branch further down, and one that is also not "fs"
                // leaves the preview params untouched in the switch default.
                aspectRatio = CameraMainActivity.getAspectRatioFromPreset(aspectRatio);
            } else {
                // Without hdrOn the key follows the indicator index: index 2 gives full screen
                // only when CameraMainActivity.fullScreenMode is set, index 3 gives a square, and
                // indices 4 and 5 keep 4:3.
                if ((IndicatorState.getCurrentIndex() == 2)) {
                    if (CameraMainActivity.fullScreenMode) {
                        aspectRatio = "fs";
                    } else {
                        aspectRatio = "4x3";
                    }
                } else if ((IndicatorState.getCurrentIndex() == 3)) {
                    aspectRatio = "1x1";
                } else if (IndicatorState.getCurrentIndex() == 5) {
                    aspectRatio = "4x3";
                } else if (IndicatorState.getCurrentIndex() == 4) {
                    aspectRatio = "4x3";
                }
            }

            Resources resources = activity.getResources();
            View preview = activity.findViewById(R.id.preview);
            View civGallery = activity.findViewById(R.id.civ_gallery);
            View switchCamera = activity.findViewById(R.id.switch_camera);
            View topBar = activity.findViewById(R.id.top_bar);
            // getHeight() is 0 until a view has been laid out, so a call before the first layout
            // pass treats the top bar and the button heights below as zero.
            int topBarH = topBar.getHeight();
            View bottomBar = activity.findViewById(R.id.bottom_bar);
            View zoom_lens = activity.findViewById(R.id.zoom_lens_layout);
            View indicatorLayout = activity.findViewById(R.id.indicator_layout);
            View ibBeauty = activity.findViewById(R.id.ib_beauty);
            View stickView = activity.findViewById(R.id.sticker_view);
            View blurView = activity.findViewById(R.id.blur_view);
            View maskSquare1 = activity.findViewById(R.id.mask_square1);
            View maskSquare2 = activity.findViewById(R.id.mask_square2);
            View groupPhotoIndicator = activity.findViewById(R.id.rl_collage_indicator);
            View tpbLayout = activity.findViewById(R.id.tpb);
            View videoProgress = activity.findViewById(R.id.video_progress);
            View longPressTip = activity.findViewById(R.id.long_press_tip);
            View takePhotoCount = activity.findViewById(R.id.take_photo_count);
            View videoSpeedLayout = activity.findViewById(R.id.video_speed_layout);

            // Each view's existing RelativeLayout params are edited in place and applied later
            // with setLayoutParams; a cast fails, ending the method through the catch, if a view's
            // params are not RelativeLayout ones.
            RelativeLayout.LayoutParams previewLp = (RelativeLayout.LayoutParams) preview.getLayoutParams();
            RelativeLayout.LayoutParams indicatorLpVar = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
            RelativeLayout.LayoutParams bottomBarLpVar = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            RelativeLayout.LayoutParams zoomLensLpVar = (RelativeLayout.LayoutParams) zoom_lens.getLayoutParams();
            RelativeLayout.LayoutParams stickerLp = (RelativeLayout.LayoutParams) stickView.getLayoutParams();
            RelativeLayout.LayoutParams tpbLp = (RelativeLayout.LayoutParams) tpbLayout.getLayoutParams();
            RelativeLayout.LayoutParams videoProgressLp = (RelativeLayout.LayoutParams) videoProgress.getLayoutParams();

            RelativeLayout.LayoutParams civGalleryLp = (RelativeLayout.LayoutParams) civGallery.getLayoutParams();
            RelativeLayout.LayoutParams switchCameraLp = (RelativeLayout.LayoutParams) switchCamera.getLayoutParams();
            RelativeLayout.LayoutParams blurLp = (RelativeLayout.LayoutParams) blurView.getLayoutParams();

            RelativeLayout.LayoutParams square1Lp = (RelativeLayout.LayoutParams) maskSquare1.getLayoutParams();
            RelativeLayout.LayoutParams square2Lp = (RelativeLayout.LayoutParams) maskSquare2.getLayoutParams();
            RelativeLayout.LayoutParams gpiLp = (RelativeLayout.LayoutParams) groupPhotoIndicator.getLayoutParams();

            RelativeLayout.LayoutParams longPressTipLp = (RelativeLayout.LayoutParams) longPressTip.getLayoutParams();
            RelativeLayout.LayoutParams takePhotoCountLp = (RelativeLayout.LayoutParams) takePhotoCount.getLayoutParams();
            RelativeLayout.LayoutParams speedLayoutLp = (RelativeLayout.LayoutParams) videoSpeedLayout.getLayoutParams();

            int screenWidth = ScreenUtil.getScreenWidth();
            int screenHeight = ScreenUtil.getScreenHeight();

            // Height left over when a preview four thirds as tall as the width fills the screen;
            // multiplying before dividing keeps integer truncation to one step. For a 1080 by 2160
            // screen, 1080 * 4 / 3 is 1440 and the panel is 2160 - 1440 = 720.
            int panel4X3Height = screenHeight - screenWidth * 4 / 3;

            // Enough room below the top bar and a 4:3 preview for the capture controls.
            if ((ibBeauty.getHeight() + civGallery.getHeight() / 2) * 2 < panel4X3Height - topBarH) {
                // In this layout the preview starts under the top bar, so the indicator follows
                // both: with a 120 px top bar on a 1080 wide screen it sits at 120 + 1440 = 1560,
                // while the bottom bar and zoom lens start at 1440 without topBarH.
                indicatorLpVar.topMargin = topBarH + screenWidth * 4 / 3;
                bottomBarLpVar.topMargin = (screenWidth * 4 / 3);
                zoomLensLpVar.topMargin = (screenWidth * 4 / 3);

                if (CameraMainActivity.aspectRatio < 1.52) {
                    // Shorter screens move the bars up
                    bottomBarLpVar.topMargin = screenWidth * 4 / 3
                            - SizeUtils.dp2px(30.0f);
                    zoomLensLpVar.topMargin = screenWidth * 4 / 3
                            - SizeUtils.dp2px(30.0f);
                }

                // Only the three known keys change the preview; any other key reaches the default
                // case and keeps the preview's previous top margin and height.
                switch (aspectRatio) {
                    case "1x1":
                        // Centres a square preview inside the 4:3 area below the top bar: (1440 -
                        // 1080) / 2 = 180, so with a 120 px top bar the square starts at 300 and
                        // is 1080 tall.
                        previewLp.topMargin = topBarH + (screenWidth * 4 / 3 - screenWidth) / 2;
                        previewLp.height = screenWidth;
                        topBar.setBackgroundColor(resources
                                .getColor(R.color.primary_background));
                        indicatorLayout.setBackgroundColor(resources
                                .getColor(R.color.primary_background));
                        if (ScreenUtil.immersiveStatusBar
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            BarUtils.setStatusBarColor(activity,
                                    resources.getColor(R.color.primary_background));

                        }
                        break;

                    case "4x3":
                        // The preview fills the 4:3 area directly under the top bar, and the bars
                        // and status bar get the opaque primary colour.
                        previewLp.topMargin = topBarH;
                        previewLp.height = screenWidth * 4 / 3;
                        topBar.setBackgroundColor(resources
                                .getColor(R.color.primary_background));
                        indicatorLayout.setBackgroundColor(resources
                                .getColor(R.color.primary_background));
                        if (ScreenUtil.immersiveStatusBar
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            BarUtils.setStatusBarColor(activity,
                                    resources.getColor(R.color.primary_background));

                        }
                        break;

                    case "fs":
                        // Full screen starts at the very top, behind the top bar, and both the top
                        // bar and the indicator get translucent backgrounds in this case.
                        previewLp.topMargin = 0;
                        // With a navigation bar but no immersive status bar, the preview height
                        // adds BarUtils.getNavBarHeight() to the screen height; in every other
                        // case it equals the screen height.
                        if (ScreenUtil.hasNavigationBar(KakaApp.getInstance())) {
                            if (ScreenUtil.immersiveStatusBar) {
                                previewLp.height = screenHeight;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    BarUtils.setStatusBarColor(activity,
                                            resources.getColor(R.color.primary_background));
                                }
                            } else {
                                previewLp.height = BarUtils.getNavBarHeight() + screenHeight;
                            }
                        } else {
                            previewLp.height = screenHeight;
                        }
                        topBar.setBackgroundColor(resources
                                .getColor(R.color.translucent_bar_background));
                        // A literal colour int rather than a resource, used by both full-screen
                        // cases of this method.
                        indicatorLayout.setBackgroundColor(0x2059524D);
                        break;

                    default:
                        break;
                }
            } else {
                // Both outcomes of this test assign the same margins. Changing one branch alone
                // makes them differ. Here the indicator ignores topBarH, and the bars are pulled
                // up by SizeUtils.dp2px(40.0f), or by SizeUtils.dp2px(70.0f) below 1.52.
                if ((ibBeauty.getHeight() + civGallery.getHeight() / 2) * 2 < screenHeight
                        - screenWidth * 4 / 3) {
                    // Worked through for a 1080 by 2160 screen at 3 px per dp: the indicator goes
                    // to 1440 and the bars to 1440 - 120 = 1320, or to 1440 - 210 = 1230 when the
                    // ratio is 1.52 or less.
                    indicatorLpVar.topMargin = ScreenUtil.getScreenWidth() * 4 / 3;
                    bottomBarLpVar.topMargin = indicatorLpVar.topMargin
                            - SizeUtils.dp2px(40.0f);
                    zoomLensLpVar.topMargin = indicatorLpVar.topMargin
                            - SizeUtils.dp2px(40.0f);

                    if (CameraMainActivity.aspectRatio < 1.52) {
                        // Shorter screens move the bars up
                        bottomBarLpVar.topMargin = indicatorLpVar.topMargin
                                - SizeUtils.dp2px(70.0f);
                        zoomLensLpVar.topMargin = indicatorLpVar.topMargin
                                - SizeUtils.dp2px(70.0f);
                    }
                } else {
                    indicatorLpVar.topMargin = ScreenUtil.getScreenWidth() * 4 / 3;
                    bottomBarLpVar.topMargin = indicatorLpVar.topMargin
                            - SizeUtils.dp2px(40.0f);
                    zoomLensLpVar.topMargin = indicatorLpVar.topMargin
                            - SizeUtils.dp2px(40.0f);

                    if (CameraMainActivity.aspectRatio < 1.52) {
                        bottomBarLpVar.topMargin = indicatorLpVar.topMargin
                                - SizeUtils.dp2px(70.0f);
                        zoomLensLpVar.topMargin = indicatorLpVar.topMargin
                                - SizeUtils.dp2px(70.0f);
                    }
                }

                // Here the top bar overlays the preview, so no case adds topBarH: a square starts
                // 180 px down on a 1080 wide screen, and 4:3 starts at 0 behind a translucent top
                // bar.
                switch (aspectRatio) {
                    case "1x1":
                        previewLp.topMargin = (screenWidth * 4 / 3 - screenWidth) / 2;
                        previewLp.height = screenWidth;
                        topBar.setBackgroundColor(resources
                                .getColor(R.color.primary_background));
                        indicatorLayout.setBackgroundColor(resources
                                .getColor(R.color.primary_background));
                        if (ScreenUtil.immersiveStatusBar
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            BarUtils.setStatusBarColor(activity,
                                    resources.getColor(R.color.primary_background));
                        }
                        break;

                    case "4x3":
                        previewLp.topMargin = 0;
                        previewLp.height = screenWidth * 4 / 3;
                        topBar.setBackgroundColor(resources
                                .getColor(R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(resources
                                .getColor(R.color.primary_background));
                        if (ScreenUtil.immersiveStatusBar
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            BarUtils.setStatusBarColor(activity,
                                    resources.getColor(R.color.primary_background));
                        }
                        break;

                    case "fs":
                        previewLp.topMargin = 0;
                        if (ScreenUtil.hasNavigationBar(KakaApp.getInstance())) {
                            if (ScreenUtil.immersiveStatusBar) {
                                previewLp.height = screenHeight;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    BarUtils.setStatusBarColor(activity,
                                            resources.getColor(R.color.primary_background));
                                }
                            } else {
                                previewLp.height = BarUtils.getNavBarHeight() + screenHeight;
                            }
                        } else {
                            previewLp.height = screenHeight;
                        }
                        topBar.setBackgroundColor(resources
                                .getColor(R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(0x2059524D);
                        break;

                    default:
                        break;
                }
            }

            // The sticker, collage indicator and blur overlays copy the preview's final top margin
            // and height so all cover the same rectangle; these copies must come after the switch
            // that sets previewLp.
            stickerLp.topMargin = (previewLp.topMargin);
            stickerLp.height = (previewLp.height);

            preview.setLayoutParams(previewLp);
            stickView.setLayoutParams(stickerLp);

            gpiLp.topMargin = (previewLp.topMargin);
            gpiLp.height = (previewLp.height);

            groupPhotoIndicator.setLayoutParams(gpiLp);

            // The blur view reads the sticker params, which already hold the preview values.
            blurLp.topMargin = (stickerLp.topMargin);
            blurLp.height = (stickerLp.height);
            blurView.setLayoutParams(blurLp);

            // Center the capture controls in the space below the indicator
            int spacing = (screenHeight - indicatorLpVar.topMargin - tpbLayout.getHeight()) / 2;
            // spacing is half the free height under the indicator minus the capture button,
            // spacing2 a sixth of it. With the indicator at 1560, a 2160 screen and a 200 px
            // button: 400 / 2 = 200 and 400 / 6 = 66, so the button top is 1560 + 200 + 66 = 1826.
            int spacing2 = (screenHeight - indicatorLpVar.topMargin - tpbLayout.getHeight()) / 6;

            tpbLp.topMargin = ((indicatorLpVar.topMargin) + spacing + spacing2);
            // The progress, gallery and switch camera views are each centred on their own height
            // in the same free band and pushed down by the same spacing2, so their centres line up
            // with the capture button's centre.
            videoProgressLp.topMargin = ((indicatorLpVar.topMargin) + (screenHeight - indicatorLpVar.topMargin - videoProgress.getHeight()) / 2 + spacing2);
            civGalleryLp.topMargin = ((indicatorLpVar.topMargin) + (screenHeight - indicatorLpVar.topMargin - civGallery.getHeight()) / 2 + spacing2);
            switchCameraLp.topMargin = ((indicatorLpVar.topMargin) + (screenHeight - indicatorLpVar.topMargin - switchCamera.getHeight()) / 2 + spacing2);

            // This shift runs after the capture controls were placed, so they use the unshifted
            // indicator margin while the indicator, long press tip, photo counter and pro mode
            // panel use the shifted one. By CameraMainActivity.aspectRatio: above 2.05 moves down
            // 30 dp, above 1.90 up to 2.05 down 25 dp, above 1.60 no change, above 1.52 up 8 dp,
            // otherwise up 38 dp.
            if (CameraMainActivity.aspectRatio > 2.05) {
                indicatorLpVar.topMargin = indicatorLpVar.topMargin + Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 30));
                indicatorLayout.setLayoutParams(indicatorLpVar);
            } else if (CameraMainActivity.aspectRatio > 1.90 && CameraMainActivity.aspectRatio <= 2.05) {
                indicatorLpVar.topMargin = indicatorLpVar.topMargin + Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 25));
                indicatorLayout.setLayoutParams(indicatorLpVar);
            } else if (CameraMainActivity.aspectRatio > 1.60) {

                // Re-applies the params with the margin left as computed above.
                indicatorLayout.setLayoutParams(indicatorLpVar);
            } else if (CameraMainActivity.aspectRatio > 1.52) {
                indicatorLpVar.topMargin = indicatorLpVar.topMargin - Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 8));
                indicatorLayout.setLayoutParams(indicatorLpVar);
            } else {
                indicatorLpVar.topMargin = indicatorLpVar.topMargin - Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 38));
                indicatorLayout.setLayoutParams(indicatorLpVar);
            }

            // Applied after every branch, so each ratio and mode gets the extra SizeUtils.dp2px(10.0f) lift.
            // The seek bar and speed layout below read the lifted value.
            bottomBarLpVar.topMargin -= SizeUtils.dp2px(10.0f);
            bottomBar.setLayoutParams(bottomBarLpVar);
            zoomLensLpVar.topMargin -= SizeUtils.dp2px(10.0f);
            zoom_lens.setLayoutParams(zoomLensLpVar);
            // The tip sits 60 dp above the shifted indicator top; DisplayUtil.dp2px results are
            // rounded with Math.round, while SizeUtils.dp2px values are used as returned.
            longPressTipLp.topMargin = (indicatorLpVar.topMargin) - Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 60));

            // The photo counter sits 130 or 140 dp above the shifted indicator when the ratio is
            // above 1.9, and 90 or 110 dp above otherwise; the smaller lift applies when the
            // indicator index is 5.
            if (CameraMainActivity.aspectRatio > 1.9) {
                if (IndicatorState.getCurrentIndex() == 5) {
                    takePhotoCountLp.topMargin = indicatorLpVar.topMargin - Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 130));
                } else {
                    takePhotoCountLp.topMargin = indicatorLpVar.topMargin - Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 140));
                }
            } else {
                if (IndicatorState.getCurrentIndex() == 5) {
                    takePhotoCountLp.topMargin = indicatorLpVar.topMargin - Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 90));
                } else {
                    takePhotoCountLp.topMargin = indicatorLpVar.topMargin - Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 110));
                }
            }
            // The control params are applied only here, after every margin they depend on is
            // final.
            tpbLayout.setLayoutParams(tpbLp);
            videoProgress.setLayoutParams(videoProgressLp);
            civGallery.setLayoutParams(civGalleryLp);
            switchCamera.setLayoutParams(switchCameraLp);
            longPressTip.setLayoutParams(longPressTipLp);
            takePhotoCount.setLayoutParams(takePhotoCountLp);

            // The effect, sticker, posture and beauty panels get opaque colours for the "1x1" and
            // "4x3" keys and translucent colours for any other key.
            RecyclerView filterList = activity
                    .findViewById(R.id.filter_list);
            RecyclerView onlineEffectList = activity
                    .findViewById(R.id.online_effect_list);
            RecyclerView fxList = activity.findViewById(R.id.effect_list);
            RecyclerView stickerList = activity.findViewById(R.id.sticker_list);
            RecyclerView stickerTabList = activity
                    .findViewById(R.id.sticker_tab_list);
            FrameLayout beautyLayout = activity
                    .findViewById(R.id.beauty_layout);
            View stickerTabDivider = activity
                    .findViewById(R.id.sticker_tab_divider);
            View fxListTopDivider = activity
                    .findViewById(R.id.effect_top_divider);
            View fxListBottomDivider = activity
                    .findViewById(R.id.effect_bottom_divider);
            View postureList = activity.findViewById(R.id.posture_list);
            View postureBottomBar = activity
                    .findViewById(R.id.posture_kind_list);
            View postureTopDivider = activity.findViewById(R.id.posture_tab_divider);
            // Square and 4:3 share the same colours and both hide the sticker and posture
            // dividers.
            if (aspectRatio.equals("1x1")) {
                stickerTabDivider.setVisibility(View.GONE);
                postureTopDivider.setVisibility(View.GONE);
                fxList.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                onlineEffectList.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                filterList.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                stickerList.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                fxListTopDivider.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                fxListBottomDivider.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                postureBottomBar.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                stickerTabList.setBackgroundColor(resources
                        .getColor(R.color.effect_tab_background));
                postureList.setBackgroundColor(resources
                        .getColor(R.color.effect_tab_background));
                beautyLayout.setBackgroundColor(resources
                        .getColor(R.color.primary_background));

                // While KakaApp.scenesEffectApplied is set, a local broadcast asking to remove the
                // scenes effect goes out on every layout pass through this branch;
                // LocalBroadcastManager delivers it only to receivers in this process.
                if (KakaApp.scenesEffectApplied) {
                    LocalBroadcastManager.getInstance(KakaApp.getInstance())
                            .sendBroadcast(
                                    new Intent(
                                            "remove_scenes_effect_when_not_full_mode"));
                }
            } else if (aspectRatio.equals("4x3")) {
                stickerTabDivider.setVisibility(View.GONE);
                postureTopDivider.setVisibility(View.GONE);
                fxList.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                onlineEffectList.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                filterList.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                stickerList.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                fxListTopDivider.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                fxListBottomDivider.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                postureBottomBar.setBackgroundColor(resources
                        .getColor(R.color.effect_background));
                stickerTabList.setBackgroundColor(resources
                        .getColor(R.color.effect_tab_background));
                postureList.setBackgroundColor(resources
                        .getColor(R.color.effect_tab_background));
                beautyLayout.setBackgroundColor(resources
                        .getColor(R.color.primary_background));

                if (KakaApp.scenesEffectApplied) {
                    LocalBroadcastManager.getInstance(KakaApp.getInstance())
                            .sendBroadcast(
                                    new Intent(
                                            "remove_scenes_effect_when_not_full_mode"));
                }
            } else {
                // Dividers are shown unless an animation is running while the filter list or the
                // beauty layout is visible; any key other than square or 4:3, including an
                // unmapped preset, takes this translucent branch.
                if (activity != null) {
                    if (activity.isAnimating) {
                        if ((filterList.getVisibility() == View.VISIBLE || beautyLayout.getVisibility() == View.VISIBLE)) {
                            stickerTabDivider.setVisibility(View.GONE);
                            postureTopDivider.setVisibility(View.GONE);
                        } else {
                            stickerTabDivider.setVisibility(View.VISIBLE);
                            postureTopDivider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        stickerTabDivider.setVisibility(View.VISIBLE);
                        postureTopDivider.setVisibility(View.VISIBLE);
                    }

                }

                fxList.setBackgroundColor(resources
                        .getColor(R.color.translucent_effect_background));
                onlineEffectList.setBackgroundColor(resources
                        .getColor(R.color.translucent_effect_background));
                filterList.setBackgroundColor(resources
                        .getColor(R.color.translucent_effect_background));
                stickerList.setBackgroundColor(resources
                        .getColor(R.color.translucent_effect_background));
                stickerTabList.setBackgroundColor(resources
                        .getColor(R.color.translucent_effect_background));
                fxListTopDivider.setBackgroundColor(resources
                        .getColor(R.color.translucent_effect_background));
                fxListBottomDivider.setBackgroundColor(resources
                        .getColor(R.color.translucent_effect_background));
                postureList.setBackgroundColor(resources
                        .getColor(R.color.translucent_effect_background));
                postureBottomBar.setBackgroundColor(resources
                        .getColor(R.color.translucent_effect_background));
                beautyLayout.setBackgroundColor(resources
                        .getColor(R.color.translucent_effect_background));
            }

            // Re-applies the masks' own params unchanged, which makes each mask request a new
            // layout pass.
            maskSquare1.setLayoutParams(square1Lp);
            maskSquare2.setLayoutParams(square2Lp);

            // The pro mode panel ends just above the shifted indicator top, with a further 50 dp
            // gap above ratio 2.05 and 25 dp above 1.90; its height is 0 before its first layout,
            // so the panel then starts right at the indicator line.
            final RelativeLayout proMode = activity.findViewById(R.id.pro_mode);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) proMode
                    .getLayoutParams();

            if (CameraMainActivity.aspectRatio > 2.05) {
                layoutParams.topMargin = indicatorLpVar.topMargin
                        - proMode.getHeight() - Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 50));
            } else if (CameraMainActivity.aspectRatio > 1.90 && CameraMainActivity.aspectRatio <= 2.05) {
                layoutParams.topMargin = indicatorLpVar.topMargin
                        - proMode.getHeight() - Math.round(DisplayUtil.dp2px(KakaApp.getInstance(), 25));
            } else {
                layoutParams.topMargin = indicatorLpVar.topMargin
                        - proMode.getHeight();
            }

            proMode.setLayoutParams(layoutParams);

            View sbColorTemp = activity
                    .findViewById(R.id.sb_color_temperature);
            RelativeLayout.LayoutParams sbColorTempLayoutParams = (RelativeLayout.LayoutParams) sbColorTemp
                    .getLayoutParams();
            // Read after the 10 dp lift, so the colour temperature bar sits 7 dp below the lifted
            // bottom bar and the speed layout 55 dp above it.
            sbColorTempLayoutParams.topMargin = bottomBarLpVar.topMargin
                    + SizeUtils.dp2px(7.0f);
            sbColorTemp.setLayoutParams(sbColorTempLayoutParams);

            int videoSpeedTopMargin = bottomBarLpVar.topMargin
                    - SizeUtils.dp2px(55.0f);
            speedLayoutLp.topMargin = videoSpeedTopMargin;
            videoSpeedLayout.setLayoutParams(speedLayoutLp);

            // Re-anchors the video timer to the current pro mode visibility as part of every
            // layout pass; errors from it are swallowed by this method's catch.
            updateVideoTimeLayout();

            // Only a positive preview height is passed on, with the screen width as width;
            // focusIndicator takes precedence, and lineIndicator is sized only when focusIndicator
            // is null.
            if (previewLp.height > 0) {
                FocusIndicator focusIndicator = activity.cameraController
                        .focusIndicator;
                LineIndicator lineIndicator = activity.cameraController
                        .lineIndicator;
                if (focusIndicator != null) {
                    focusIndicator.setPreviewSize(screenWidth, previewLp.height);
                } else if (lineIndicator != null) {
                    lineIndicator.setPreviewSize(screenWidth, previewLp.height);
                }
            }
        } catch (Resources.NotFoundException e) {
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Places the video timer below the top bar, or below the pro mode cancel control while pro
     * mode is visible; addRule keeps one anchor per verb, so the new BELOW anchor replaces the
     * previous one. This method has no catch, so a direct caller sees its exceptions.
     */
    public final void updateVideoTimeLayout() {
        View videoTime = activity.findViewById(R.id.ll_video_time);
        RelativeLayout.LayoutParams videoTimeVar = (RelativeLayout.LayoutParams) videoTime
                .getLayoutParams();
        if (!activity.isProModeVisible()) {
            videoTimeVar.addRule(
                    RelativeLayout.BELOW,
                    R.id.top_bar);
        } else {
            videoTimeVar.addRule(
                    RelativeLayout.BELOW,
                    R.id.cancel_pro_mode);
        }
        videoTime.setLayoutParams(videoTimeVar);
    }

    /**
     * Turns every listed control toward the inverse of the display rotation plus rotationOffset,
     * and turns stickers by only the change since the previous call.
     */
    public final void rotateIcons() {
        try {
            final int degrees;
            switch (activity.getWindowManager().getDefaultDisplay()
                    .getRotation()) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    // Any rotation value other than the four Surface constants is treated as 0
                    // degrees.
                    degrees = 0;

            }

            // orient is the offset display angle and rotation its inverse: ROTATION_90 with offset
            // 0 gives orient 90 and rotation 270; ROTATION_270 with offset 90 gives (270 + 90) %
            // 360 = 0 and rotation 0, since the final % 360 maps 360 - 0 back to 0.
            int orient = (degrees + rotationOffset) % 360;
            int rotation = (360 - orient) % 360;

            // Each control is looked up on the activity and animated toward the same target; a
            // lookup returning null makes rotateView throw, and the catch then stops silently,
            // skipping the remaining views, the stickers and the lastRotation update.
            View ledFull = activity.findViewById(R.id.ib_flash);
            rotateView(ledFull, rotation);
            View timerFull = activity.findViewById(R.id.ib_homepage);
            rotateView(timerFull, rotation);
            View ratioFull = activity.findViewById(R.id.ib_ratio);
            rotateView(ratioFull, rotation);
            View cogFull = activity.findViewById(R.id.ib_more);
            rotateView(cogFull, rotation);
            View beautyFull = activity.findViewById(R.id.ib_beauty);
            rotateView(beautyFull, rotation);
            View filterFull = activity.findViewById(R.id.ib_filter);
            rotateView(filterFull, rotation);
            View cameraSwitch = activity.findViewById(R.id.switch_camera);
            rotateView(cameraSwitch, rotation);
            View ibCompare = activity.findViewById(R.id.ib_compare);
            rotateView(ibCompare, rotation);
            View ibRandomFilter = activity.findViewById(R.id.ib_random_filter);
            rotateView(ibRandomFilter, rotation);
            View ibGallery = activity.findViewById(R.id.civ_gallery);
            rotateView(ibGallery, rotation);
            View ibLed = activity.findViewById(R.id.ib_led);
            rotateView(ibLed, rotation);
            View ibPosture = activity.findViewById(R.id.ib_posture);
            rotateView(ibPosture, rotation);
            View ibSticker = activity.findViewById(R.id.ib_sticker);
            rotateView(ibSticker, rotation);
            View llVideoTime = activity.findViewById(R.id.ll_video_time);
            rotateView(llVideoTime, rotation);
            View ibRearZoom = activity.findViewById(R.id.rear_zoom);
            rotateView(ibRearZoom, rotation);
            View ibFrontZoom = activity.findViewById(R.id.front_zoom);
            rotateView(ibFrontZoom, rotation);
            View takePhotoCount = activity.findViewById(R.id.take_photo_count);
            rotateView(takePhotoCount, rotation);
            View showMessage = activity.findViewById(R.id.show_message);
            rotateView(showMessage, rotation);
            View ibColorTemperature = activity.findViewById(R.id.ib_color_temperature);
            rotateView(ibColorTemperature, rotation);
            View ibAutoCollage = activity.findViewById(R.id.ib_auto_collage);
            rotateView(ibAutoCollage, rotation);
            View ibVideoSize = activity.findViewById(R.id.ib_video_size);
            rotateView(ibVideoSize, rotation);
            View videoSizeUhdLayout = activity.findViewById(R.id.vidoe_size_uhd_layout);
            rotateView(videoSizeUhdLayout, rotation);
            View videoSizeFhdLayout = activity.findViewById(R.id.vidoe_size_fhd_layout);
            rotateView(videoSizeFhdLayout, rotation);
            View videoSizeHdLayout = activity.findViewById(R.id.vidoe_size_hd_layout);
            rotateView(videoSizeHdLayout, rotation);
            View videoSize1x1Layout = activity.findViewById(R.id.vidoe_size_1_1_layout);
            rotateView(videoSize1x1Layout, rotation);
            View videoSizeVgaLayout = activity.findViewById(R.id.vidoe_size_vga_layout);
            rotateView(videoSizeVgaLayout, rotation);
            // Collage buttons are looked up inside the collage fragment's view, so that container
            // must be present when this runs.
            View ibRatio1x1 = activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_ratio_1x1);
            rotateView(ibRatio1x1, rotation);
            View ibCollage1x2 = activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_1x2);
            rotateView(ibCollage1x2, rotation);
            View ibCollage2x1 = activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_2x1);
            rotateView(ibCollage2x1, rotation);
            View ibCollage2x2 = activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_2x2);
            rotateView(ibCollage2x2, rotation);
            View ibCollage1x3 = activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_1x3);
            rotateView(ibCollage1x3, rotation);
            View ibCollage3x1 = activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_3x1);
            rotateView(ibCollage3x1, rotation);
            View ibCollage3x3 = activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_3x3);
            rotateView(ibCollage3x3, rotation);

            // Item views held by the more-options adapter follow the same target angle as the
            // toolbar icons.
            ArrayList<View> moreListViews = activity.moreAdapter.itemViews;

            rotateViews(moreListViews, rotation);

            StickerView stickerImageView = activity.findViewById(R.id.sticker_view);
            // Stickers turn by the difference from the previous call, not to an absolute angle:
            // going from 0 to 270 calls rotateBy(270), and going back to 0 calls rotateBy(-270).
            LinkedHashMap<Integer, Sticker> stickerBank = stickerImageView.getBank();
            Set<Integer> keys = stickerBank.keySet();
            for (int key : keys) {
                Sticker sticker = stickerBank.get(key);
                sticker.rotateBy(rotation - lastRotation);
            }
            // One redraw after all stickers have been turned.
            stickerImageView.invalidate();

            // Recorded last, so a failure earlier in the method keeps the previous angle and the
            // next call applies the full difference from it.
            lastRotation = rotation;

        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Applies rotateView to each view of the list in order; an empty list does nothing.
     */
    private static void rotateViews(ArrayList<View> rotatedViews, float rotation) {
        for (View rotatedView : rotatedViews) {
            rotateView(rotatedView, rotation);
        }
    }

    /**
     * Starts a 100 ms eased animation that turns the view by the gap between the target angle and
     * its current rotation, folded so the turn stays near half a circle or less.
     */
    private static void rotateView(View view, float rotation) {
        // Rotate the short way round
        float rDiff = rotation - view.getRotation();
        // Gaps beyond 181 degrees either way are folded by 360: target 270 from 0 is a gap of 270,
        // folded to -90, so the view turns a quarter back and ends at -90, the same visual angle.
        // Gaps of exactly 180 or 181 are left unfolded.
        if (rDiff > 181) {
            rDiff -= 360;
        } else if (rDiff < -181) {
            rDiff += 360;
        }
        // rotationBy adds to the rotation property, so later getRotation calls can return values
        // outside 0 to 359 such as -90, which the folding still handles: from -90, target 0 gives
        // a gap of 90; while an earlier animation still runs, getRotation returns its in-between
        // value.
        view.animate().rotationBy(rDiff).setDuration(100)
                .setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }
}
