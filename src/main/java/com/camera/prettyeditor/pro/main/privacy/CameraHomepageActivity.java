/*
 * Serves as the app's home screen: it picks a layout from the screen's aspect ratio, wires each
 * feature button to launch an editing, camera, collage or settings screen, and answers five
 * in-process broadcasts. Most buttons write SharedPreferences flags and then start
 * ImageProductionActivity, and onResume resets those flags to false whenever this screen returns
 * to the foreground, so each flag lasts from one tap until the next return here. Buttons and three
 * of the broadcast handlers share one lastClickTime, which acts as a 500 ms debounce. A
 * face-contour request runs detection on a scaled bitmap, hands the offset points to
 * BeautyActivity, and marks InstalledAppsHelper.faceDetectDone on each outcome. The receiver and
 * the face detector are set up in onCreate and released in onDestroy.
 */
package com.camera.prettyeditor.pro.main.privacy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.toast.ToastHelper;
import com.base.common.util.InstalledAppsHelper;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.live.CoolAliveJobService;
import com.camera.prettyeditor.pro.main.ui.CameraMainActivity;
import com.camera.prettyeditor.pro.main.ui.CameraSettingsActivity;
import com.camera.prettyeditor.pro.main.util.ConfigCounts;
import com.camera.prettyeditor.pro.main.util.PermissionDialogHelper;
import com.camera.prettyeditor.pro.main.util.DismissDialogClickListener;
import com.camera.prettyeditor.pro.main.util.OpenAppSettingsClickListener;
import com.camera.prettyeditor.pro.main.util.ScreenUtil;
import com.collage.photolib.collage.PuzzleActivity;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.example.blendexposure.DoubleExposureActivity;
import com.lanbetec.imageselector.ImageSelectorActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceContour;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.image.singleselector.ImageProductionActivity;

import image.beauty.com.imagebeauty.BeautyActivity;
import image.beauty.com.imagebeauty.model.FacePoint;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 引导页，应用默认主页
 */
public class CameraHomepageActivity extends AppCompatActivity {

    /**
     * ------------------------------- 常量 -------------------------------
     */
    /**
     * 拍照请求码
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * ------------------------------- 控件 -------------------------------
     */
    /**
     * 设置按钮
     */
    private ImageView settingsButton;
    /**
     * 美颜大师
     */
    private TextView gotoBeautyText;
    /**
     * 图片编辑
     */
    private ImageView editButton;
    /**
     * 图片美容
     */
    private ImageView beautifyButton;
    /**
     * 图片融合
     */
    private ImageView doubleExposureButton;
    /**
     * 图片艺术风格
     */
    private ImageView galleryButton;
    /**
     * 图片抠图
     */
    private ImageView cutoutButton;
    /**
     * 图片滤镜商店
     */
    private ImageView filterShopButton;
    /**
     * 图片拼图模块
     */
    private ImageView collageButton;
    /**
     * 图片css模块
     */
    private ImageView instagramButton;
    /**
     * 相机模块
     */
    private LinearLayout cameraButton;
    /**
     * 图片瑕疵修复
     */
    private ImageView repairButton;
    /**
     * 图片曲线调色模块
     */
    private ImageView curveButton;
    /**
     * 图片hsl调色模块
     */
    private ImageView hslButton;
    /**
     * 图片局部调色模块
     */
    private ImageView partialButton;
    /**
     * 图片贴纸模块
     */
    private ImageView stickerButton;

    /**
     * 拍照得到的图片文件
     */
    private File photoFile;
    /**
     * toast
     */
    private ToastHelper toast;

    /**
     * ------------------------------- 实例 -------------------------------
     */
    /**
     * 用于控件频繁点击类型
     */
    long lastClickTime;
    /**
     * 上次按返回键的时间
     */
    private long lastBackPressTime = 0;

    /**
     * 时间格式化
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * ------------------------------- 检测脸型数据结构 -------------------------------
     */
    /**
     * detector
     */
    private volatile FirebaseVisionFaceDetector faceDetector;

    /**
     * ------------------------------- FaceDetectReceiver -------------------------------
     */
    /**
     * FaceDetectReceiver，美颜时调用
     */
    private BroadcastReceiver faceDetectReceiver = new BroadcastReceiver() {

        // LocalBroadcastManager delivers broadcasts through the main looper, so this runs on the
        // main thread, the same thread as the click handlers. Only the five actions added to the
        // filter in onCreate reach this method.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The first comparison puts the literal first, but the later branches call
                // action.equals(...), so they depend on this null check.
                if (action != null) {
                    // 美颜模块
                    if ("beauty_function_face_detect_points".equals(action)) {
                        // Each outcome of a face request ends with BeautyActivity.setFacePoints
                        // and faceDetectDone = true. That covers success, failure, a missing path,
                        // a null bitmap, and any Exception or Error thrown while decoding or
                        // scaling, an OutOfMemoryError on a large image included. Every path other
                        // than a successful detection publishes an empty list.
                        try {
                            // 获取图片路径
                            String fileNameMeiyan = intent.getStringExtra("beauty_face_detect_file_path");
                            // widthMeiyan
                            float widthMeiyan = intent.getFloatExtra("beauty_face_detect_image_width", 0.0f);
                            // heightMeiyan
                            float heightMeiyan = intent.getFloatExtra("beauty_face_detect_image_height", 0.0f);
                            // leftMeiyan
                            float leftMeiyan = intent.getFloatExtra("beauty_face_detect_image_left", 0.0f);
                            // topMeiyan
                            float topMeiyan = intent.getFloatExtra("beauty_face_detect_image_top", 0.0f);
                            // getFloatExtra returns 0.0f for an absent extra. Math.round(0.0f) is
                            // 0, and createScaledBitmap rejects a zero width or height with an
                            // IllegalArgumentException, which lands in the catch below. Present
                            // sizes are rounded: 719.6 by 1279.4 becomes a 720 by 1279 bitmap.
                            if (fileNameMeiyan != null) {
                                // 获取原图
                                Bitmap bitmap = BitmapFactory.decodeFile(fileNameMeiyan);
                                // 适配
                                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(widthMeiyan), Math.round(heightMeiyan), true);
                                // The bitmap sent to detection is resized to the caller's reported
                                // width and height, not the file's own size. Contour coordinates
                                // therefore come back in that resized space, before the left and
                                // top offsets are added.
                                if (bitmap != null) {
                                    // bitmap
                                    FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(bitmap);

                                    // 构造配置信息
                                    if (faceDetector == null) {
                                        // Each completed detection closes the detector and sets
                                        // the field to null. Every request after the first
                                        // therefore builds a fresh detector here, and these
                                        // options must stay identical to the ones set in onCreate.
                                        FirebaseVisionFaceDetectorOptions.Builder builder = new FirebaseVisionFaceDetectorOptions.Builder();
                                        // FAST favours speed over precision. ALL_CONTOURS is the
                                        // mode that supplies the contour points read from
                                        // getContour(ALL_POINTS) below.
                                        builder.setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST);
                                        builder.setContourMode(FirebaseVisionFaceDetectorOptions.ALL_CONTOURS);
                                        FirebaseVisionFaceDetectorOptions options = builder.build();
                                        // An exception thrown while building the detector is
                                        // caught by the outer catch, which publishes an empty
                                        // list.
                                        faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(options);
                                    }
                                    // detectInImage is asynchronous. The listeners are added
                                    // without an executor, so they run later on the main thread,
                                    // after this receiver has returned. Nothing here waits for the
                                    // result.
                                    faceDetector.detectInImage(image).addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionFace>>() {
                                        // Finding zero faces still counts as a success: the list
                                        // is empty, the loop is skipped, and an empty point list
                                        // is published, the same result the failure paths give.
                                        @Override
                                        public void onSuccess(List<FirebaseVisionFace> faces) {
                                            // 数据结构
                                            ArrayList<FacePoint> mBeautyEffectPointsList = new ArrayList<FacePoint>();
                                            // 清空
                                            mBeautyEffectPointsList.clear();

                                            // 人脸轮廓处理，仅处理一个
                                            if (faces.size() > 0) {
                                                // numberOfFaces is fixed at 0, so the bound i <= 0
                                                // runs the loop exactly once, for index 0. If three
                                                // faces are found, only faces.get(0) contributes
                                                // points. The size check above keeps get(0) in
                                                // range.
                                                int numberOfFaces = 0;
                                                // 当检测到的人脸中大于或者等于2个时，只处理第一个
                                                // 循环
                                                for (int i = 0; i <= numberOfFaces; i++) {
                                                    // 获取人脸的轮廓点
                                                    List<FirebaseVisionPoint> points = faces.get(i).getContour(FirebaseVisionFaceContour.ALL_POINTS).getPoints();
                                                    // Each contour point of that face is shifted by the
                                                    // image's left and top offsets, in the order the
                                                    // detector returned them. For example, a point at
                                                    // (120.5, 80.0) with left 30 and top 200 becomes
                                                    // FacePoint(150.5, 280.0).
                                                    for (int j = 0; j < points.size(); j++) {
                                                        mBeautyEffectPointsList.add(new FacePoint(points.get(j).getX() + leftMeiyan, points.get(j).getY() + topMeiyan));
                                                    }
                                                }
                                            }
                                            // setData
                                            BeautyActivity.setFacePoints(mBeautyEffectPointsList);
                                            // 检测完毕
                                            InstalledAppsHelper.faceDetectDone = true;
                                            // 释放detector的资源
                                            try {
                                                // Setting the field to null after close makes the
                                                // next request rebuild the detector in the lazy
                                                // check above, and keeps onDestroy from closing it
                                                // again. If close throws an IOException, the null
                                                // assignment is skipped and the field keeps the
                                                // closed reference.
                                                if (faceDetector != null) {
                                                    faceDetector.close();
                                                    faceDetector = null;
                                                }
                                            } catch (IOException e) {
                                            }
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        // Called when detection itself fails. It publishes an
                                        // empty list just like the no-face case, so the points
                                        // alone do not tell the two apart.
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // 没有检测出人脸
                                            // 数据结构
                                            ArrayList<FacePoint> mBeautyEffectPointsList = new ArrayList<FacePoint>();
                                            // 清空
                                            mBeautyEffectPointsList.clear();
                                            BeautyActivity.setFacePoints(mBeautyEffectPointsList);
                                            // 检测完毕
                                            InstalledAppsHelper.faceDetectDone = true;
                                            // 释放detector的资源
                                            try {
                                                // This is the same release as in the success
                                                // listener, so a failed detection also forces a
                                                // rebuild on the next request.
                                                if (faceDetector != null) {
                                                    faceDetector.close();
                                                    faceDetector = null;
                                                }
                                            } catch (IOException e2) {
                                            }
                                        }
                                    });
                                } else {
                                    // 没有检测出人脸
                                    // 数据结构
                                    ArrayList<FacePoint> mBeautyEffectPointsList = new ArrayList<FacePoint>();
                                    // 清空
                                    mBeautyEffectPointsList.clear();
                                    // Reached when the scaled bitmap is null. Nothing is submitted
                                    // to the detector, so a detector built earlier stays open
                                    // until a later detection or onDestroy closes it.
                                    BeautyActivity.setFacePoints(mBeautyEffectPointsList);
                                    // 检测完毕
                                    InstalledAppsHelper.faceDetectDone = true;
                                }
                            } else {
                                // 没有检测出人脸
                                // 数据结构
                                ArrayList<FacePoint> mBeautyEffectPointsList = new ArrayList<FacePoint>();
                                // 清空
                                mBeautyEffectPointsList.clear();
                                // Reached when the intent carried no file path. The result is an
                                // empty point list and a completed flag, with no decoding
                                // attempted.
                                BeautyActivity.setFacePoints(mBeautyEffectPointsList);
                                // 检测完毕
                                InstalledAppsHelper.faceDetectDone = true;
                            }
                        } catch (Exception ex) {
                            // 数据结构
                            ArrayList<FacePoint> mBeautyEffectPointsList = new ArrayList<FacePoint>();
                            // 清空
                            mBeautyEffectPointsList.clear();
                            // 检测出错
                            BeautyActivity.setFacePoints(mBeautyEffectPointsList);
                            // 检测完毕
                            InstalledAppsHelper.faceDetectDone = true;
                        } catch (Error error) {
                            // 数据结构
                            ArrayList<FacePoint> mBeautyEffectPointsList = new ArrayList<FacePoint>();
                            // 清空
                            mBeautyEffectPointsList.clear();
                            // 检测出错
                            BeautyActivity.setFacePoints(mBeautyEffectPointsList);
                            // 检测完毕
                            InstalledAppsHelper.faceDetectDone = true;
                        }
                    }
                    // mix
                    else if (action.equals("src_select_from_gallery")) {
                        // 防止频繁点击
                        if (System.currentTimeMillis() - lastClickTime > 500) {
                            // ad变量
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                            // The src and dst flags are written as a pair: this branch sets src
                            // true and dst false, and the dst branch does the opposite, so only
                            // one of them reads true afterwards. Each line opens its own editor.
                            // apply() makes the value visible to in-process reads at once and
                            // writes it to disk in the background.
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_double_exposure_src", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_double_exposure_dst", false).apply();
                            // 入口
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                            // startProductionActivity
                            Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                            // setFlags
                            intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // check
                            if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                                // startActivity
                                startActivity(intentDownload);
                                // 动画效果
                                overridePendingTransition(R.anim.activity_in, 0);
                            }
                            // 记录时间戳
                            lastClickTime = System.currentTimeMillis();
                        }
                    } else if (action.equals("dst_select_from_gallery")) {
                        // 防止频繁点击
                        if (System.currentTimeMillis() - lastClickTime > 500) {
                            // ad变量
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                            // Mirror of the src branch: dst is set true and src false. onResume
                            // clears both once this screen is back in front.
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_double_exposure_src", false).apply();
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_double_exposure_dst", true).apply();
                            // 入口
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                            // startProductionActivity
                            Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                            // setFlags
                            intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // check
                            if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                                // startActivity
                                startActivity(intentDownload);
                                // 动画效果
                                overridePendingTransition(R.anim.activity_in, 0);
                            }
                            // 记录时间戳
                            lastClickTime = System.currentTimeMillis();
                        }
                    } else if (action.equals("instagram_reselect_photo")) {
                        // 防止频繁点击
                        if (System.currentTimeMillis() - lastClickTime > 500) {
                            // ad变量
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                            // Sets the reselect flag true and clears from_homepage_instagram,
                            // which is the reverse of what the instagram button writes. Only one
                            // of the pair is true after this handler.
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_instagram_reselect_photo", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_instagram", false).apply();
                            // 入口
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                            // startProductionActivity
                            Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                            // setFlags
                            intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // check
                            if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                                // startActivity
                                startActivity(intentDownload);
                                // 动画效果
                                overridePendingTransition(R.anim.activity_in, 0);
                            }
                            // 记录时间戳
                            lastClickTime = System.currentTimeMillis();
                        }
                    }
                    // 跳转相机页面
                    else if (action.equals("mix_finish_homepage_activity")) {
                        // Unlike the other broadcast branches, this one has no 500 ms debounce and
                        // does not touch lastClickTime. Any exception while resolving or starting
                        // the camera screen is swallowed, and this screen stays as it is.
                        try {
                            // start
                            Intent intentTemp = new Intent(CameraHomepageActivity.this, CameraMainActivity.class);
                            intentTemp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The open_camera_filter flag is written only when the camera activity
                            // resolved and startActivity returned. The new activity is created
                            // later on this same thread, so the in-memory value is already set
                            // when it starts. onResume does not reset this flag.
                            if (getPackageManager().resolveActivity(intentTemp, 0) != null) {
                                startActivity(intentTemp);
                                overridePendingTransition(R.anim.activity_in, 0);
                                // 标记相机启动时直接开启滤镜页面
                                PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("open_camera_filter", true).apply();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    };

    /**
     * ------------------------------- 重写OnCreate -------------------------------
     */
    /**
     * 重写onCreate方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate
        super.onCreate(savedInstanceState);

        // 全面屏适配
        float screenWidth;
        float screenHeight;
        // If reading this activity's resources throws, the system-wide Resources supply the
        // display size for the ratio below instead.
        try {
            // 屏幕尺寸
            screenWidth = 1.0f * getResources().getDisplayMetrics().widthPixels;
            screenHeight = 1.0f * getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            // 屏幕尺寸
            screenWidth = 1.0f * Resources.getSystem().getDisplayMetrics().widthPixels;
            screenHeight = 1.0f * Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        // Ratio of height to width. Examples: 1080 by 2340 gives 2.1667, above 2.05, so the first
        // branch runs; 1080 by 2160 gives 2.0, so the second branch runs; 1080 by 1920 gives
        // 1.7778, so adaptScreen runs and the normal layout is used. The first two branches load
        // the same layout, so any ratio above 1.9 gets the tall layout. In landscape the ratio is
        // below 1, so the normal layout is used.
        double heightToWidthRatio = screenHeight / screenWidth;
        try {
            if (heightToWidthRatio > 2.05) {
                // 全面屏
                setContentView(R.layout.activity_homepage_main_max);
            } else if (heightToWidthRatio > 1.9 && heightToWidthRatio <= 2.05) {
                // 全面屏
                setContentView(R.layout.activity_homepage_main_max);
            } else {
                // 普通屏幕适配
                ScreenUtil.adaptScreen(this);
                // ScreenUtil.adaptScreen is called before setContentView, so the inflation happens
                // after it. The tall-screen branches never call it.
                setContentView(R.layout.activity_homepage_main);
            }
        } catch (Exception e) {
            // If choosing or inflating the layout throws, a short toast is shown and finish() is
            // called. A failure while showing the toast is ignored.
            try {
                // toast
                ToastHelper.makeText(CameraHomepageActivity.this, "Initialization failed, please re-enter", Toast.LENGTH_SHORT).show();
                // 关闭
                this.finish();
            } catch (Exception e2) {
            }
        }

        // Register the receiver
        IntentFilter filter = new IntentFilter();
        // These five actions are the only ones onReceive can see, so a new branch there also needs
        // a matching addAction here. LocalBroadcastManager delivers only broadcasts sent through
        // it inside this process. onDestroy unregisters this same receiver instance.
        filter.addAction("beauty_function_face_detect_points");
        filter.addAction("src_select_from_gallery");
        filter.addAction("dst_select_from_gallery");
        filter.addAction("instagram_reselect_photo");
        filter.addAction("mix_finish_homepage_activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(faceDetectReceiver, filter);

        // 设置按钮
        settingsButton = findViewById(R.id.btn_setting);
        // 美颜大师
        gotoBeautyText = findViewById(R.id.goto_beauty);
        // 图片编辑
        editButton = findViewById(R.id.btn_edit);
        // 图片美容
        beautifyButton = findViewById(R.id.btn_beautify);
        // 图片融合
        doubleExposureButton = findViewById(R.id.btn_double_exposure);
        // 图片艺术风格
        galleryButton = findViewById(R.id.btn_gallery);
        // 图片抠图
        cutoutButton = findViewById(R.id.btn_cutout);
        // 图片滤镜商店
        filterShopButton = findViewById(R.id.btn_filtershop);
        // 图片拼图模块
        collageButton = findViewById(R.id.btn_collage);
        // 图片css模块
        instagramButton = findViewById(R.id.btn_instagram);
        // 相机模块
        cameraButton = findViewById(R.id.btn_camera);
        // 图片瑕疵修复
        repairButton = findViewById(R.id.btn_repair);
        // 图片曲线调色模块
        curveButton = findViewById(R.id.btn_curve);
        // 图片hsl调色模块
        hslButton = findViewById(R.id.btn_banner_hsl);
        // 图片局部调色模块
        partialButton = findViewById(R.id.btn_banner_partial);
        // 图片贴纸模块
        stickerButton = findViewById(R.id.btn_banner_sticker);

        // 设置按钮
        settingsButton.setOnClickListener(new View.OnClickListener() {
            // Most handlers below follow this pattern. A tap is ignored unless more than 500 ms
            // have passed since lastClickTime, which every button and the three gallery broadcasts
            // share. Example: a launch at t = 10,000 ms stores 10,000; a tap at 10,400 is dropped
            // (400 ms) and one at 10,600 passes. lastClickTime starts at 0, so the first tap
            // passes. The timestamp is stored even when resolveActivity finds no match.
            // FLAG_ACTIVITY_NEW_TASK from an Activity joins the existing task unless the target's
            // task affinity differs.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    // startSettingsActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, CameraSettingsActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 美颜大师
        gotoBeautyText.setOnClickListener(new View.OnClickListener() {
            // Writes the same three flags as the beautify button, so the two entries leave
            // identical preference state before ImageProductionActivity starts.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    // Without storage permission, the handler requests it and returns before
                    // updating lastClickTime, so the next tap is not debounced. onGranted in
                    // requestStoragePermission does nothing, so after granting, the user must tap
                    // again to launch.
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_beautify", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片编辑
        editButton.setOnClickListener(new View.OnClickListener() {
            // Sets from_homepage_edit. The sticker button and the delayed runnable in
            // onActivityResult set the same key.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_edit", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片美容
        beautifyButton.setOnClickListener(new View.OnClickListener() {
            // Same flags as the beauty text above. onResume clears from_homepage_beautify again.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_beautify", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片融合
        doubleExposureButton.setOnClickListener(new View.OnClickListener() {
            // Unlike the ImageProductionActivity entries, this handler writes neither
            // is_need_to_show_ad nor a from_homepage_* flag. It sets only the entry flag and
            // starts DoubleExposureActivity directly.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // startDoubleExposureActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, DoubleExposureActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片艺术风格
        galleryButton.setOnClickListener(new View.OnClickListener() {
            // Writes only the ad and entry flags. No from_homepage_* key is set, so
            // ImageProductionActivity opens with every feature flag still false from the last
            // onResume.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片抠图
        cutoutButton.setOnClickListener(new View.OnClickListener() {
            // Sets from_homepage_cutout, which onResume resets to false.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_cutout", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片滤镜商店
        filterShopButton.setOnClickListener(new View.OnClickListener() {
            // There is no permission check here. mix_open_filter_store is set before launch and is
            // not among the keys onResume resets. Any exception is swallowed, and the timestamp is
            // still recorded afterwards.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    try {
                        // 标记打开滤镜商店
                        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("mix_open_filter_store", true).apply();
                        // start
                        Intent intentTemp = new Intent(CameraHomepageActivity.this, FilterShopActivity.class);
                        intentTemp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (getPackageManager().resolveActivity(intentTemp, 0) != null) {
                            startActivity(intentTemp);
                            overridePendingTransition(R.anim.activity_in, 0);
                        }
                    } catch (Exception e) {
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片拼图模块
        collageButton.setOnClickListener(new View.OnClickListener() {
            // Camera permission is checked before storage, and each missing one triggers its own
            // request and return. With both missing and both granted as asked, it takes a first
            // tap for the camera prompt, a second for storage, and a third to open the selector.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    // 检测相机权限
                    if (!PermissionUtils.isGranted("android.permission.CAMERA")) {
                        requestCameraPermission();
                        return;
                    }
                    // 检测读取相册权限
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // 相册选择器
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // Request code 275 must match the code onActivityResult checks to open
                    // PuzzleActivity, and the code used when a reselect relaunches the selector.
                    ImageSelectorActivity.start(CameraHomepageActivity.this, 275);
                    //  动画效果
                    overridePendingTransition(R.anim.activity_in, 0);
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片css模块
        instagramButton.setOnClickListener(new View.OnClickListener() {
            // Sets from_homepage_instagram. The instagram_reselect_photo broadcast later flips it
            // to false and sets the reselect flag true.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_instagram", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 相机模块
        cameraButton.setOnClickListener(new View.OnClickListener() {
            // Same two-step permission order as the collage button. No SharedPreferences flag is
            // written before CameraMainActivity starts.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    // 检测相机权限
                    if (!PermissionUtils.isGranted("android.permission.CAMERA")) {
                        requestCameraPermission();
                        return;
                    }
                    // 检测读取相册权限
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // startCameraActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, CameraMainActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片瑕疵修复
        repairButton.setOnClickListener(new View.OnClickListener() {
            // Repair, curve, HSL and partial all set from_homepage_edit_pro and differ only in
            // their edit_pro_open_* key. Each writes just its own key and relies on onResume
            // having cleared the other three.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_edit_pro", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // edit_pro_open_repair
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("edit_pro_open_repair", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片曲线调色模块
        curveButton.setOnClickListener(new View.OnClickListener() {
            // Same pattern as repair, with edit_pro_open_curve as the selecting key.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_edit_pro", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // edit_pro_open_curve
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("edit_pro_open_curve", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片hsl调色模块
        hslButton.setOnClickListener(new View.OnClickListener() {
            // Same pattern as repair, with edit_pro_open_hsl as the selecting key.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_edit_pro", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // edit_pro_open_hsl
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("edit_pro_open_hsl", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片局部调色模块
        partialButton.setOnClickListener(new View.OnClickListener() {
            // Same pattern as repair, with edit_pro_open_partial as the selecting key.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_edit_pro", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // edit_pro_open_partial
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("edit_pro_open_partial", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // 图片贴纸模块
        stickerButton.setOnClickListener(new View.OnClickListener() {
            // Uses the plain edit flag plus edit_open_sticker, not the edit_pro pair.
            @Override
            public void onClick(View v) {
                // 防止频繁点击
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        requestStoragePermission();
                        return;
                    }
                    // ad变量
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_edit", true).apply();
                    // 入口
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    // edit_open_sticker
                    PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("edit_open_sticker", true).apply();
                    // startProductionActivity
                    Intent intentDownload = new Intent(CameraHomepageActivity.this, ImageProductionActivity.class);
                    // setFlags
                    intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // check
                    if (getPackageManager().resolveActivity(intentDownload, 0) != null) {
                        // startActivity
                        startActivity(intentDownload);
                        // 动画效果
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    // 记录时间戳
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // set background
        getWindow().setBackgroundDrawable(null);

        // 检测图片人脸信息
        try {
            // 配置信息
            FirebaseVisionFaceDetectorOptions.Builder builder = new FirebaseVisionFaceDetectorOptions.Builder();
            // Built eagerly with the same FAST and ALL_CONTOURS options as the lazy path in
            // onReceive, so the first face request can use it without building one. Any Exception
            // or Error leaves faceDetector null, and the receiver then builds one on demand.
            builder.setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST);
            builder.setContourMode(FirebaseVisionFaceDetectorOptions.ALL_CONTOURS);
            FirebaseVisionFaceDetectorOptions options = builder.build();
            // 构造配置信息
            faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(options);
        } catch (Exception e) {
        } catch (Error error) {
        }
    }

    /**
     * 申请存储权限
     */
    private void requestStoragePermission() {
        // Requests the storage group through PermissionUtils. The rationale callback calls
        // again(true) at once, so the system prompt is shown again with no explanation step.
        // onGranted is empty, so the action that triggered the request is not resumed.
        try {
            PermissionUtils utils = PermissionUtils.permissionGroup(PermissionConstants.STORAGE);
            utils.rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest request) {
                    request.again(true);
                }
            });
            utils.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // Only a permanent denial shows a dialog; an ordinary denial does nothing
                    // more. The dialog is built on the top activity from ActivityUtils, not on
                    // this one, and is skipped when there is none. setCancelable(false) means it
                    // can only be closed through its two buttons.
                    if (!permissionsDeniedForever.isEmpty()) {
                        // 上下文
                        final Activity activity = ActivityUtils.getTopActivity();
                        if (activity != null) {
                            new AlertDialog.Builder(activity)
                                    .setTitle(android.R.string.dialog_alert_title)
                                    .setMessage(R.string.storage_permission_denied_forever_message)
                                    .setPositiveButton(android.R.string.ok, new OpenAppSettingsClickListener())
                                    .setNegativeButton(android.R.string.cancel, new DismissDialogClickListener())
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                    }
                }
            });
            utils.theme(new PermissionUtils.ThemeCallback() {
                @Override
                public void onActivityCreate(final Activity activity) {
                    // Puts the helper activity that the library opens for the request into
                    // full-screen mode.
                    ScreenUtils.setFullScreen(activity);
                }
            });
            utils.request();
        } catch (Exception e) {
            // If building or sending the request throws, a toast tells the user where to grant
            // storage access by hand. A failure while showing that toast is ignored.
            try {
                ToastHelper.makeText(CameraHomepageActivity.this, "Go to Settings>Apps>Cool Photo Editor>Permissions to allow storage permission", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * 申请相机权限
     */
    private void requestCameraPermission() {
        try {
            // Camera counterpart of requestStoragePermission, with the same immediate re-request
            // and full-screen theme. A permanent denial is handed to
            // PermissionDialogHelper.onCameraPermissionDeniedForever instead of a dialog built
            // here.
            PermissionUtils utils = PermissionUtils.permissionGroup(PermissionConstants.CAMERA);
            utils.rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest request) {
                    request.again(true);
                }
            });
            utils.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    if (!permissionsDeniedForever.isEmpty()) {
                        PermissionDialogHelper.onCameraPermissionDeniedForever();
                    }
                }
            });
            utils.theme(new PermissionUtils.ThemeCallback() {
                @Override
                public void onActivityCreate(final Activity activity) {
                    ScreenUtils.setFullScreen(activity);
                }
            });
            utils.request();
        } catch (Exception e) {
            try {
                ToastHelper.makeText(CameraHomepageActivity.this, "Go to Settings>Apps>Cool Photo Editor>Permissions to allow camera permission", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * 重写onStart方法
     */
    @Override
    public void onStart() {
        // onStart
        super.onStart();
        // On every start, ConfigCounts.update runs. From API 21 (LOLLIPOP) up, the level where
        // JobScheduler was added, CoolAliveJobService.scheduleAliveJob is called too. Any
        // Exception or Error from either call is swallowed.
        try {
            // 统计
            ConfigCounts.update(CameraHomepageActivity.this);

            // 启动后台守护任务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CoolAliveJobService.scheduleAliveJob(CameraHomepageActivity.this);
            }
        } catch (Exception e) {
        } catch (Error error) {
        }

    }

    /**
     * 重写onPause方法
     */
    @Override
    public void onPause() {
        // onPause
        super.onPause();
    }

    /**
     * 重写onResume方法
     */
    @Override
    public void onResume() {
        // onResume
        super.onResume();

        // 入口
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", false).apply();
        // Each entry key that the handlers set to true is reset here whenever this screen comes to
        // the foreground, the first launch included, so the next tap starts from all-false.
        // open_camera_filter and mix_open_filter_store are not in this list and keep their last
        // value.
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_edit", false).apply();
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_cutout", false).apply();
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_beautify", false).apply();
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_double_exposure_src", false).apply();
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_double_exposure_dst", false).apply();
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_artist", false).apply();
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_edit_pro", false).apply();
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_instagram", false).apply();
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_instagram_reselect_photo", false).apply();
        // edit_pro_open_repair
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("edit_pro_open_repair", false).apply();
        // edit_pro_open_curve
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("edit_pro_open_curve", false).apply();
        // edit_pro_open_hsl
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("edit_pro_open_hsl", false).apply();
        // edit_pro_open_partial
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("edit_pro_open_partial", false).apply();
        // edit_open_sticker
        PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("edit_open_sticker", false).apply();
    }

    /**
     * 重写onDestroy方法
     */
    @Override
    public void onDestroy() {
        // onDestroy
        super.onDestroy();

        // unregisterReceiver
        if (faceDetectReceiver != null) {
            // unregisterReceiver
            LocalBroadcastManager.getInstance(this).unregisterReceiver(faceDetectReceiver);
        }
        // A detector still held (built in onCreate and not closed by a finished detection) is
        // released.
        try {
            if (faceDetector != null) {
                faceDetector.close();
                faceDetector = null;
            }
        } catch (IOException e) {
        }
    }

    /**
     * 重写onKeyDown方法
     */
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back is consumed with true whether the app exits or only shows the hint, so default back
        // handling never closes this screen. lastBackPressTime starts at 0, so the first press
        // stores its time, for example 50,000 ms, and shows the hint. A press at 51,500 is 1,500
        // ms later, within 2,000, and exits. A press at 52,500 instead shows the hint again and
        // restarts the window from 52,500.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 不足两秒2次，则finish
            if ((System.currentTimeMillis() - lastBackPressTime) <= 2 * 1000) {
                // cancelToast
                if (toast != null) {
                    // cancel
                    toast.cancel();
                }
                // The hint toast is cancelled first so it does not outlive the exit.
                // ActivityUtils.finishAllActivities() then closes every activity the library
                // tracks, not just this one.
                try {
                    // finish
                    this.finish();
                    // 销毁栈
                    ActivityUtils.finishAllActivities();
                } catch (Exception e) {
                }
            } else {
                // 赋值
                lastBackPressTime = System.currentTimeMillis();

                // 退出提示
                toast = ToastHelper.makeText(CameraHomepageActivity.this, "", Toast.LENGTH_SHORT);
                // The toast is created with empty text and given the toast_exit_view layout as its
                // view. It is kept in the toast field so the exiting branch can cancel it.
                View toast_layout = View.inflate(this, R.layout.toast_exit_view, null);
                toast.setView(toast_layout);
                toast.setDuration(Toast.LENGTH_SHORT);

                // When this window lacks focus, for instance while a dialog holds it, the hint is
                // skipped and a single press exits at once.
                boolean resultFlag = hasWindowFocus();
                try {
                    // show
                    if (resultFlag) {
                        toast.show();
                    } else {
                        // finish
                        this.finish();
                        // 销毁栈
                        ActivityUtils.finishAllActivities();
                    }
                } catch (Exception e) {
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重写onActivityResult方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 获取照片
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // 开始编辑
            try {
                // 照片存在
                if (photoFile != null && photoFile.exists()) {
                    // The output folder is DCIM/Camera when InstalledAppsHelper.isSaveToCamera()
                    // is true, and DCIM/photo editor otherwise. mkdirs creates it when it is
                    // absent.
                    String camPath = "";
                    if (InstalledAppsHelper.isSaveToCamera()) {
                        camPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Camera";
                    } else {
                        camPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "photo editor";
                    }
                    File appDir = new File(camPath);
                    if (!appDir.exists()) appDir.mkdirs();
                    // The name is "IMG_" plus the yyyyMMdd_HHmmss stamp plus ".jpg", so names have
                    // one-second resolution.
                    String fileName = "IMG_" + dateFormat.format(new Date()) + ".jpg";
                    File destFile = new File(appDir, fileName);

                    // pathSrc
                    String pathSrc = photoFile.getAbsolutePath();
                    // 图片编辑
                    EditImageActivity.start(this, pathSrc, destFile.getAbsolutePath(), "single_image_to_edit");

                    // start success
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        // Runs 300 ms after the editor launch, on the main thread through the
                        // decor view. It writes the same two flags the edit button writes before
                        // launching, but only after the launch call here.
                        @Override
                        public void run() {
                            // 过渡
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("from_homepage_edit", true).apply();
                            // 入口
                            PreferenceManager.getDefaultSharedPreferences(CameraHomepageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                        }
                    }, 300);
                }
            } catch (Exception e) {
                // Any exception while building the paths or launching the editor shows the generic
                // error string. A failure while showing the toast is ignored.
                try {
                    ToastHelper.makeText(CameraHomepageActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                }
            }
        }
        // 选择图片拼接
        else if (requestCode == 275 && resultCode == RESULT_OK) {
            //图片turn collage
            ArrayList<String> array = data.getStringArrayListExtra("select_result");
            // startPuzzleActivity
            PuzzleActivity.start(CameraHomepageActivity.this, array);
            // 动画效果
            overridePendingTransition(R.anim.activity_in, 0);
        }
        // 重新选择
        else if (17 == resultCode) {
            // Taken only for result code 17 with request code 19 and the reselect_image_Action
            // action. It reopens the selector under request code 275, with the left-to-right
            // entering animation, so the next pick flows into the collage branch again.
            if ("reselect_image_Action".equals(data.getAction()) && requestCode == 19) {
                ImageSelectorActivity.start(CameraHomepageActivity.this, 275);
                overridePendingTransition(R.anim.activity_in_from_left_to_screen, R.anim.activity_out);
            }
        }
        // 其余需要清空
        else {
            // 源list
            if (ImageSelectorActivity.selectedImages.size() > 0) {
                // Every other result, cancellations included, such as RESULT_CANCELED from the
                // selector or the camera, empties the static ImageSelectorActivity.selectedImages.
                // A successful 275 or reselect result leaves it as it is.
                ImageSelectorActivity.selectedImages.clear();
            }
        }
        // super.onActivityResult is called after every branch, so AppCompat and any fragments
        // still receive results for their own request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
