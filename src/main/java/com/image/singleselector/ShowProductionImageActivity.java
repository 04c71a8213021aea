/*
 * Shows a list of media file paths as swipeable full-screen cards and acts on the card the user
 * has settled on. onCreate takes the list from ImageListLoader, hands it to a CardAdapter in a
 * horizontal RecyclerView, and lets a CardPositionHelper keep currentPosition, the index that the
 * edit, play, favourite-icon and delete-result code all read. Bottom-bar taps go to listener
 * objects built with this activity, a share panel slides up and down over the bar, and local
 * broadcasts received by actionReceiver let other screens close this one, toggle double tap, open
 * a video or prepend a new file. Favourites live in a shared in-memory list that onStop writes
 * back to SQLite, and the back key either closes the share panel or finishes with a reload hint
 * for the screen below.
 */
package com.image.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.RecoverableSecurityException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.InstalledAppInfo;
import com.base.common.toast.ToastHelper;
import com.base.common.util.AdGate;
import com.base.common.util.AdHelper;
import com.base.common.util.FileUtils;
import com.base.common.util.InstalledAppsHelper;
import com.base.common.util.PackageActions;
import com.base.common.util.StoreRater;
import com.edit.imageeditlibrary.editimage.util.DisplayUtil;
import com.image.singleselector.adapter.CardAdapter;
import com.image.singleselector.db.FavoriteDbHelper;
import com.image.singleselector.entry.ImageListLoader;
import com.image.singleselector.util.DensityUtil;
import com.image.singleselector.util.FavoriteImageManager;
import com.image.singleselector.view.CardPositionHelper;
import com.image.singleselector.view.PhotoLinearLayoutManager;
import com.image.singleselector.view.SpeedRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Most state is package-private so that the listener classes in this package, each constructed
 * with this activity, can read and set it. currentPath in particular is rewritten by
 * updateFavoriteIcon and updateEditIcon and then read by sharing and by the delete result.
 */
@SuppressWarnings("deprecation")
public class ShowProductionImageActivity extends AppCompatActivity {
    /**
     * Static, so one value is shared by every instance. Each onCreate overwrites it with the
     * network country ISO in upper case, or with the locale's country when that code is empty.
     */
    public static String countryCode;

    long lastClickTime;
    FrameLayout primeBanner;
    FrameLayout removeAdBanner;

    long detailDuration;
    /**
     * Entry route from the launching intent. A missing extra is treated as
     * "select_image_from_main", which also reverses the list order.
     */
    private String fromWhere = null;
    /**
     * Index of the card to open on, taken from "select_position" (default 0) and applied to the
     * list after any reversal. A nonzero value keeps the pager invisible until its first scroll
     * callback.
     */
    private int startPosition = 0;

    private RelativeLayout rootView;
    private ImageView backIcon;
    private TextView albumText;
    private ImageView detailIcon;

    private View topDivider;
    private View bottomDivider;

    SimpleDateFormat durationFormat;
    SimpleDateFormat dateTimeFormat;
    private ImageView deleteIcon;
    private ImageView shareIcon;
    private Intent launchIntent;
    String folderPath;
    private int enterCount;
    private Calendar calendar;

    /**
     * Paths shown by the pager. The same list object is handed to cardAdapter, so every removal or
     * insertion here is followed by a notify on the adapter. The empty list set here is replaced
     * in onCreate by the one from ImageListLoader.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    SpeedRecyclerView recyclerView;
    CardAdapter cardAdapter;
    PhotoLinearLayoutManager layoutManager;

    /**
     * Built in onCreate. The delayed runnables dismiss it only when it is still showing and the
     * screen is not finishing.
     */
    private ProgressDialog loadingDialog;
    /**
     * Holds currentPosition, the index of the settled card. It stays null if onCreate fails before
     * it is built, which is why the icon updaters check it.
     */
    CardPositionHelper positionHelper = null;

    private RelativeLayout backUpGallery;
    private LinearLayout backToMain;
    private ImageView backToMainIcon;

    private LinearLayout favoriteButton;
    private LinearLayout shareButton;
    private LinearLayout deleteButton;
    private LinearLayout editButton;
    private LinearLayout detailButton;
    private LinearLayout rateButton;

    private ImageView rateImage;
    ImageView favoriteIcon;
    private ImageView editIcon;
    private FrameLayout editIconBg;

    String displayName;
    String currentPath;
    String imageDate;
    String imageSize;
    String imageResolution;
    LinearLayout snackbarLayout;
    private LinearLayout facebookShare;
    private LinearLayout instagramShare;
    private LinearLayout twitterShare;
    private LinearLayout whatsappShare;
    private LinearLayout linkedinShare;
    private LinearLayout moreShare;

    /**
     * One-shot spin of the rate icon, recreated on every onResume. It is cancelled and cleared
     * when the rate button is tapped and again in onDestroy.
     */
    private ObjectAnimator rotateAnimator;

    private LinearLayout downButton;

    private LinearLayout primeLayout;
    private ImageView primeIcon;
    private ImageView primeBannerClose;
    private ImageView removeAdBannerClose;

    private LinearLayout coinLayout;
    private TextView coinText;
    private ImageView vipIcon;

    private AnimationDrawable vipAnimation;

    private float aspectRatio;
    private String appRootPath;

    BitmapFactory.Options decodeOptions;
    /**
     * Last path given to addNewImage, after the .jpg to .png fallback if that fallback was taken.
     */
    private String newImagePath;
    File currentFile;
    /**
     * Set after a delete result succeeds. Together with needsReload it decides, on back from a
     * gallery entry, whether a reload broadcast goes out; both are cleared in onPause only when
     * the screen is finishing.
     */
    boolean imageChanged = false;
    Random random = new Random();

    String detailDateTaken;
    String detailWidth;
    /** Height, size and path of the item in the details dialog (DetailClickListener). */
    String detailHeight;
    String detailSize;
    String detailPath;
    RecoverableSecurityException securityException;

    /**
     * Set once the user closes either promotion banner. After that, closing the share panel leaves
     * the banner hidden instead of showing it again.
     */
    boolean bannerClosed = false;

    private SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Read only by the back key together with imageChanged, and cleared in onPause when the screen
     * is finishing.
     */
    boolean needsReload;
    /** Whether the favourites list held any entry when the screen last started; onStop reads it. */
    boolean hadFavorites;
    boolean consentNeeded = false;

    /**
     * Index that the delete result removes from imagePaths. It starts at -1 and must hold the
     * deleted card's index before a result with request code 1 arrives.
     */
    int selectedIndex = -1;

    /**
     * Installed-app flags written by the background scan started in onCreate. Each stays false
     * until that scan finds a matching package, and the share panel hides the button of every app
     * whose flag is false.
     */
    boolean hasFacebook;
    boolean hasInstagram;
    boolean hasTwitter;
    boolean hasWhatsapp;
    boolean hasLinkedin;

    /**
     * Builds the whole screen. Everything after the background scan runs in order on the main
     * thread inside one try, so any Exception finishes the screen with an error toast; an Error is
     * not caught there.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // dm.heightPixels is an int but width is a float, so the division is done in floating
            // point: 2340 by 1080 gives about 2.17, where int division would give 2.
            float width = 1 * dm.widthPixels;
            aspectRatio = 1 * dm.heightPixels / width;

            setContentView(R.layout.activity_show_production_image);

            // Scans installed packages off the main thread so the share panel can show only apps
            // that are present. Results land in the static InstalledAppsHelper.installedApps list
            // and in the has* fields.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The shared list is emptied before it is replaced, and this step runs
                        // outside the lock below.
                        if (InstalledAppsHelper.installedApps != null && InstalledAppsHelper.installedApps.size() > 0) {
                            InstalledAppsHelper.installedApps.clear();
                        }

                        // Locking on the class object serialises the reload and the flag scan
                        // between instances of this screen, since the list is static.
                        synchronized (ShowProductionImageActivity.class) {
                            InstalledAppsHelper.installedApps = InstalledAppsHelper.loadInstalledApps(getApplicationContext());

                            if (InstalledAppsHelper.installedApps.size() > 0) {
                                for (InstalledAppInfo temp : InstalledAppsHelper.installedApps) {
                                    // contains is a substring test, so a package whose name only
                                    // includes one of these ids, for example with an added suffix,
                                    // also sets the flag. Flags are only ever set to true here,
                                    // never reset.
                                    if (temp.packageName.contains("com.facebook.katana")) {
                                        hasFacebook = true;
                                    }
                                    if (temp.packageName.contains("com.instagram.android")) {
                                        hasInstagram = true;
                                    }
                                    if (temp.packageName.contains("com.twitter.android")) {
                                        hasTwitter = true;
                                    }
                                    if (temp.packageName.contains("com.whatsapp")) {
                                        hasWhatsapp = true;
                                    }
                                    if (temp.packageName.contains("com.linkedin.android")) {
                                        hasLinkedin = true;
                                    }
                                }
                            }
                        }
                    } catch (Exception ignore) {

                    } catch (OutOfMemoryError ignore) {

                    }
                }
            }).start();

            rootView = findViewById(R.id.root_view);
            backIcon = findViewById(R.id.back_icon);
            albumText = findViewById(R.id.album_text);
            detailIcon = findViewById(R.id.detail_icon);

            topDivider = findViewById(R.id.top_divider);
            bottomDivider = findViewById(R.id.bottom_divider);

            deleteIcon = findViewById(R.id.delete_icon);
            shareIcon = findViewById(R.id.share_icon);

            loadingDialog = new ProgressDialog(ShowProductionImageActivity.this);

            loadingDialog.setMessage("Loading...");
            // The dialog can be dismissed with back but not by a touch outside it.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);

            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            durationFormat = new SimpleDateFormat("mm:ss");

            launchIntent = getIntent();

            // All three extras may be absent. fromWhere then gets its default below, startPosition
            // becomes 0 and folderPath stays null; folderPath is used only when the last file is
            // deleted and its folder is reopened.
            fromWhere = launchIntent.getStringExtra("select_image_from_where");
            startPosition = launchIntent.getIntExtra("select_position", 0);
            folderPath = launchIntent.getStringExtra("select_image_folder_path");

            // Replaces the field's initial empty list. The adapter and every index in this class
            // refer to this object from now on.
            imagePaths = ImageListLoader.getImagePaths();

            recyclerView = findViewById(R.id.recyclerview);

            backUpGallery = findViewById(R.id.back_up_gallery);
            backToMain = findViewById(R.id.back_to_main);
            backToMainIcon = findViewById(R.id.back_to_main_icon);

            favoriteButton = findViewById(R.id.favorite);
            shareButton = findViewById(R.id.share);
            deleteButton = findViewById(R.id.delete);
            editButton = findViewById(R.id.edit);
            detailButton = findViewById(R.id.detail);
            rateButton = findViewById(R.id.rate);
            rateImage = findViewById(R.id.rate_image);
            favoriteIcon = findViewById(R.id.favorite_icon);
            editIcon = findViewById(R.id.edit_icon);
            editIconBg = findViewById(R.id.edit_icon_bg);

            // With inJustDecodeBounds set, a BitmapFactory decode using these options fills in
            // only outWidth, outHeight and the MIME type, without allocating pixels.
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = true;

            if (fromWhere == null) {
                fromWhere = "select_image_from_main";
            }

            if (fromWhere.equals("select_image_from_main")) {

                if (AdGate.isS10App(getPackageName())
                        || AdGate.isCoinApp(getPackageName())
                        || AdGate.isLiteApp(getPackageName())
                        || AdGate.isAdFreeApp(getPackageName())
                        || AdGate.isProApp(getPackageName())) {

                    // The interval is stored as a string. A non-numeric value throws
                    // NumberFormatException, and 0 or a negative value makes nextInt throw
                    // IllegalArgumentException; both reach the outer catch, which finishes the
                    // screen.
                    int showIntervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));

                    boolean showGoogleInterstitialAd = true;
                    boolean showFbInterstitialAd = true;
                    boolean showFbUnitedAd = false;
                    boolean showAppLovinAd = false;

                    if (random.nextInt(showIntervalTimes) == 0
                            && !showGoogleInterstitialAd
                            && !showFbInterstitialAd
                            && !showFbUnitedAd
                            && !showAppLovinAd) {
                        long adRequestPreviewTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("ad_request_preview_time", System.currentTimeMillis());
                        if ((System.currentTimeMillis() - adRequestPreviewTime) / 1000 <= 30) {
                            String t = String.valueOf((System.currentTimeMillis() - adRequestPreviewTime) / 1000);
                        }
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("ad_request_preview_time", System.currentTimeMillis()).apply();
                    }
                } else if (AdGate.isInterstitialApp(getPackageName())) {

                    int showIntervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));

                    // All four parts must hold: a random draw of 0 within the interval, no
                    // ad-removal purchase, no monthly prime flag, and more than 11 whole seconds
                    // since "fb_loading_ad_show_time". For example, 11.9 seconds divides down to
                    // 11 and fails the test.
                    if (random.nextInt(showIntervalTimes) == 0
                            && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)
                            && (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this).getLong("fb_loading_ad_show_time", 0)) / 1000 > 11) {

                        boolean showGoogleInterstitialAd = false;
                        boolean showFbInterstitialAd = false;
                        boolean showFbUnitedAd = false;

                        if (showGoogleInterstitialAd) {
                            AdHelper.showLoading(this);
                            this.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            }, 300);
                        } else if (showFbInterstitialAd) {
                            AdHelper.showLoading(this);
                            this.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            }, 300);
                        } else if (showFbUnitedAd) {
                            AdHelper.showLoading(this);
                            this.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            }, 300);
                        } else {
                            long adRequestPreviewTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("ad_request_preview_time", System.currentTimeMillis());
                            if ((System.currentTimeMillis() - adRequestPreviewTime) / 1000 <= 30) {
                                String t = String.valueOf((System.currentTimeMillis() - adRequestPreviewTime) / 1000);
                            }

                            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("ad_request_preview_time", System.currentTimeMillis()).apply();
                        }
                    }
                }

                // Records the entry route in a global preference. onKeyDown reads it back to
                // decide whether the back key asks the screen below to reload, so the viewer
                // created most recently sets it for all.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery", false).apply();
                // Reverses the loaded list in place for this route, before the adapter and
                // startPosition are applied. The caller's position must therefore refer to the
                // reversed order: with 10 paths, the file that was at index 9 is now card 0.
                Collections.reverse(imagePaths);

            } else if (fromWhere.equals("select_image_from_gallery")) {
                // On the gallery route the ad checks run only when the "notification" preference
                // is on. The route flag is set either way.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification", false)) {

                    if (AdGate.isS10App(getPackageName())
                            || AdGate.isCoinApp(getPackageName())
                            || AdGate.isLiteApp(getPackageName())
                            || AdGate.isAdFreeApp(getPackageName())
                            || AdGate.isProApp(getPackageName())) {

                        int showIntervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));

                        boolean showGoogleInterstitialAd = true;
                        boolean showFbInterstitialAd = true;
                        boolean showFbUnitedAd = false;
                        boolean showAppLovinAd = false;

                        if (random.nextInt(showIntervalTimes) == 0
                                && !showGoogleInterstitialAd
                                && !showFbInterstitialAd
                                && !showFbUnitedAd
                                && !showAppLovinAd) {
                            long adRequestPreviewTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("ad_request_preview_time", System.currentTimeMillis());
                            if ((System.currentTimeMillis() - adRequestPreviewTime) / 1000 <= 30) {
                                String t = String.valueOf((System.currentTimeMillis() - adRequestPreviewTime) / 1000);
                            }
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("ad_request_preview_time", System.currentTimeMillis()).apply();
                        }
                    } else if (AdGate.isInterstitialApp(getPackageName())) {

                        int showIntervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));

                        boolean showGoogleInterstitialAd = true;
                        boolean showFbInterstitialAd = true;
                        boolean showFbUnitedAd = false;
                        boolean showAppLovinAd = false;

                        if (random.nextInt(showIntervalTimes) == 0
                                && !showGoogleInterstitialAd
                                && !showFbInterstitialAd
                                && !showFbUnitedAd
                                && !showAppLovinAd) {
                            long adRequestPreviewTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("ad_request_preview_time", System.currentTimeMillis());
                            if ((System.currentTimeMillis() - adRequestPreviewTime) / 1000 <= 30) {
                                String t = String.valueOf((System.currentTimeMillis() - adRequestPreviewTime) / 1000);
                            }
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("ad_request_preview_time", System.currentTimeMillis()).apply();
                        }
                    }
                }

                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery", true).apply();
            }

            appRootPath = com.blankj.utilcode.util.PathUtils.getExternalStoragePath();

            layoutManager = new PhotoLinearLayoutManager(this);
            // Horizontal, so cards scroll sideways one after another.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            if (recyclerView == null) {
                recyclerView = findViewById(R.id.recyclerview);
            }
            recyclerView.setLayoutManager(layoutManager);

            // The adapter keeps a reference to imagePaths. Later changes reassign
            // cardAdapter.imagePaths to the same list and call notifyDataSetChanged.
            cardAdapter = new CardAdapter(this, imagePaths);
            recyclerView.setAdapter(cardAdapter);
            positionHelper = new CardPositionHelper();
            // The position is seeded before the helper is attached, so the first icon refresh in
            // onResume reads the requested card and not 0.
            positionHelper.currentPosition = startPosition;

            // With a start card other than 0, the pager is hidden until the first onScrolled
            // callback, so nothing is drawn until the list has scrolled.
            if (startPosition != 0) {
                recyclerView.setAlpha(0);
            }

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only the values 0 and 1 are ever assigned to this alpha in this class, so an
                    // exact test against 0 is enough.
                    if (recyclerView.getAlpha() == 0.0F) {
                        recyclerView.setAlpha(1.0F);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Icons are refreshed only when scrolling comes to rest, and that refresh also
                    // rewrites currentPath to the settled card. During a drag both stay on the
                    // previous card.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateFavoriteIcon();
                        updateEditIcon();
                    }
                }
            });
            // Attached after the listener above: RecyclerView calls scroll listeners last-added
            // first, so the helper has taken the settled card before the icons read it.
            positionHelper.attachToRecyclerView(recyclerView);

            snackbarLayout = findViewById(R.id.my_snackbar);
            instagramShare = findViewById(R.id.share_instagram);
            twitterShare = findViewById(R.id.share_twitter);
            whatsappShare = findViewById(R.id.share_whatsapp);
            facebookShare = findViewById(R.id.share_facebook);
            linkedinShare = findViewById(R.id.share_linkedin);
            moreShare = findViewById(R.id.share_more);
            downButton = findViewById(R.id.down_btn);

            // The panel starts INVISIBLE, which the share button treats as closed. getHeight() is
            // 0 before the first layout pass, so when run from onCreate this 20 ms move leaves
            // translationY at 0; the share button reads the height again when it opens the panel.
            snackbarLayout.setVisibility(View.INVISIBLE);

            ObjectAnimator down = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
            down.setDuration(20);
            down.start();

            down.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });

            // Three app kinds get a prime entry and a promotion banner, and both of these open
            // BillingActivity. The S10 kind uses the remove-ad banner and hides the rate button;
            // the others use the prime banner.
            if (AdGate.isPrimeApp(getPackageName())
                    || AdGate.isInterstitialApp(getPackageName())
                    || AdGate.isS10App(getPackageName())) {
                primeLayout = findViewById(R.id.prime);
                primeIcon = findViewById(R.id.prime_icon);
                if (AdGate.isS10App(getPackageName())) {
                    primeIcon.setImageResource(R.drawable.ic_pro_icon);
                } else {
                    primeIcon.setImageResource(R.drawable.ic_pro_icon);
                }
                primeLayout.setVisibility(View.VISIBLE);
                primeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ShowProductionImageActivity.this, BillingActivity.class));
                    }
                });

                if (AdGate.isS10App(getPackageName())) {
                    rateButton.setVisibility(View.GONE);
                    vipIcon = findViewById(R.id.vip_icon);
                    removeAdBanner = findViewById(R.id.prime_remove_ad_banner_layout);
                    removeAdBannerClose = findViewById(R.id.prime_remove_ad_banner_close);
                    removeAdBanner.setVisibility(View.VISIBLE);
                    removeAdBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(ShowProductionImageActivity.this, BillingActivity.class));
                        }
                    });
                    // Closing hides the banner for the rest of this screen's life, through
                    // bannerClosed.
                    removeAdBannerClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeAdBanner.setVisibility(View.GONE);
                            bannerClosed = true;
                        }
                    });
                } else {
                    primeBanner = findViewById(R.id.prime_banner_layout);
                    primeBannerClose = findViewById(R.id.prime_banner_close);
                    primeBanner.setVisibility(View.VISIBLE);
                    primeBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ShowProductionImageActivity.this, BillingActivity.class));
                        }
                    });
                    primeBannerClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            primeBanner.setVisibility(View.GONE);
                            bannerClosed = true;
                        }
                    });
                }
            }

            // The coin entry is wired but hidden. onResume still refreshes its count text.
            if (AdGate.isCoinApp(getPackageName())) {
                coinLayout = findViewById(R.id.coin_layout);
                coinText = findViewById(R.id.coin_text);
                coinLayout.setVisibility(View.GONE);

                coinLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UGalleryTool.openCoinStore();
                    }
                });
            }

            backUpGallery.setOnClickListener(new BackToGalleryClickListener(this));

            // When the viewer was entered from the home page, "finish_activity" is broadcast first
            // so that the screens listening for it close as well. The slide-out animation replaces
            // the default exit transition.
            backToMain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    boolean isEnterFromHomePage = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_enter_from_homepage", false);
                    if (isEnterFromHomePage) {
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this)
                                .sendBroadcast(new Intent("finish_activity"));
                    }
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            });

            favoriteButton.setOnClickListener(new ViewerFavoriteClickListener(this));

            facebookShare.setOnClickListener(new FacebookShareClickListener(this));

            instagramShare.setOnClickListener(new InstagramShareClickListener(this));

            twitterShare.setOnClickListener(new TwitterShareClickListener(this));

            whatsappShare.setOnClickListener(new WhatsappShareClickListener(this));

            linkedinShare.setOnClickListener(new LinkedinShareClickListener(this));

            moreShare.setOnClickListener(new MoreShareClickListener(this));

            downButton.setOnClickListener(new ShareDownClickListener(this));

            // Toggles the share panel. Opening shows only the targets whose installed-app flag is
            // set, slides the panel up from its own height over 300 ms and hides the promotion
            // banner; closing slides it down and restores the banner.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // INVISIBLE or GONE means the panel is closed: a tap on share hides it, back,
                    // its down button and "dismiss_share_anima" remove it.
                    if (snackbarLayout.getVisibility() != View.VISIBLE) {

                        if (hasFacebook) {
                            facebookShare.setVisibility(View.VISIBLE);
                        } else {
                            facebookShare.setVisibility(View.GONE);
                        }

                        if (hasInstagram) {
                            instagramShare.setVisibility(View.VISIBLE);
                        } else {
                            instagramShare.setVisibility(View.GONE);
                        }

                        if (hasTwitter) {
                            twitterShare.setVisibility(View.VISIBLE);
                        } else {
                            twitterShare.setVisibility(View.GONE);
                        }

                        if (hasWhatsapp) {
                            whatsappShare.setVisibility(View.VISIBLE);
                        } else {
                            whatsappShare.setVisibility(View.GONE);
                        }

                        if (hasLinkedin) {
                            linkedinShare.setVisibility(View.VISIBLE);
                        } else {
                            linkedinShare.setVisibility(View.GONE);
                        }

                        // Made visible before the animation starts so the slide can be seen, and
                        // so a second tap during the slide takes the closing branch.
                        snackbarLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator up = ObjectAnimator.ofFloat(snackbarLayout, "translationY", snackbarLayout.getHeight(), 0);
                        up.setDuration(300);
                        up.start();

                        // The banner is touched only when no ad-removal state applies. After a
                        // purchase, onResume has already hidden it.
                        if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false)
                                && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)
                                && !AdGate.isAdFreeApp(getPackageName())) {
                            if (!AdGate.isS10App(ShowProductionImageActivity.this.getPackageName())) {
                                if (primeBanner != null) {
                                    primeBanner.setVisibility(View.GONE);
                                }
                            } else {
                                if (removeAdBanner != null) {
                                    removeAdBanner.setVisibility(View.GONE);
                                }
                            }
                        }

                        // The listener is added after start, which is still in time for the end
                        // callback because that fires on a later frame.
                        up.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                snackbarLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // Mirrors the opening slide over the same 300 ms. The banner comes back
                        // only after the slide ends, and only if the user has not closed it.
                        ObjectAnimator down = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
                        down.setDuration(300);
                        down.start();
                        down.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                snackbarLayout.setVisibility(View.INVISIBLE);

                                if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false)
                                        && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)
                                        && !AdGate.isAdFreeApp(getPackageName())) {
                                    if (!AdGate.isS10App(ShowProductionImageActivity.this.getPackageName())) {
                                        if (!bannerClosed && primeBanner != null) {
                                            primeBanner.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (!bannerClosed && removeAdBanner != null) {
                                            removeAdBanner.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });

            deleteButton.setOnClickListener(new ViewerDeleteClickListener(this));

            editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the settled index directly rather than currentPath, so it works even
                    // before any icon refresh. An index outside the list, or a file no longer on
                    // disk, shows the removed-from-storage toast; a file that exists but is not an
                    // image does nothing.
                    int position = positionHelper.currentPosition;
                    if (position >= 0 && position < imagePaths.size()) {
                        String currentPath = imagePaths.get(position);
                        File currentFile = new File(currentPath);
                        if (currentFile.exists()) {
                            if (FileUtils.isImage(currentPath)) {
                                try {
                                    Intent intent = new Intent(ShowProductionImageActivity.this, PhotoEditorActivity.class);
                                    Bundle b = new Bundle();
                                    // An empty string is passed as the editor's output ratio.
                                    // Request code 2 makes onActivityResult close this screen on
                                    // any return except result code 17.
                                    b.putString(PhotoEditorActivity.EXTRA_EDITOR_IMAGE_PATH, currentPath);
                                    b.putString(PhotoEditorActivity.EXTRA_EDITOR_OUTPUT_RATIO, "");
                                    intent.putExtras(b);
                                    startActivityForResult(intent, 2);
                                } catch (Exception ignore) {

                                } catch (Error ignore) {

                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.select_image_was_removed_from_sdcard, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.select_image_was_removed_from_sdcard, Toast.LENGTH_LONG).show();
                    }
                }
            });

            detailButton.setOnClickListener(new DetailClickListener(this));

            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spin is stopped first so the icon does not keep turning behind the
                    // rating flow. Passing false means a store visit from the dialog is not
                    // recorded, unlike a visit from the automatic prompt.
                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                        rotateAnimator = null;
                    }

                    ShowProductionImageActivity.this.rateForPackage(false);
                }
            });

            // The root view is painted with an opaque theme colour further down, so a window
            // background would only be drawn underneath it.
            getWindow().setBackgroundDrawable(null);

            // Actions handled by actionReceiver. The registration with the local manager is undone
            // in onDestroy, and any of these actions sent by another screen in the same process
            // reaches this one.
            IntentFilter intentFilter = new IntentFilter();

            intentFilter.addAction("finish_production_activity");
            intentFilter.addAction("image_double_tab_enable");
            intentFilter.addAction("image_double_tab_disable");
            intentFilter.addAction("play_video");
            intentFilter.addAction("receiver_finish");
            intentFilter.addAction("dismiss_share_anima");
            intentFilter.addAction("refresh_video_shoot_image");
            intentFilter.addAction("refresh_gallery_image");

            LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);

            // The rating prompt applies only to these app kinds. It runs on each creation of this
            // screen and uses a stored day and year, the entry count kept in preferences, and two
            // flags.
            if (AdGate.isAdFreeApp(getPackageName())
                    || AdGate.isCoinApp(getPackageName())
                    || AdGate.isLiteApp(getPackageName())
                    || AdGate.isPrimeApp(getPackageName())
                    || AdGate.isS10App(getPackageName())
                    || AdGate.isProApp(getPackageName())
                    || AdGate.isInterstitialApp(getPackageName())
                    || AdGate.isPlusApp(getPackageName())
                    || AdGate.isClassicApp(getPackageName())
                    || AdGate.isEditorApp(getPackageName())
                    || AdGate.isRateStyleTwoApp(getPackageName())) {

                // Day of year (1 to 366) and year come from the device clock. The stored day and
                // year default to today, so a first run sees a gap of 0 days.
                calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                int year = calendar.get(Calendar.YEAR);

                int rateDialogShowDay = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getInt("show_rate_dialog_day", day);
                int rateDialogShowYear = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getInt("show_rate_dialog_year", year);

                boolean hadShowRateDialog = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("had_show_rate_dialog", false);
                boolean hadGoToFinalRateDialog = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("had_goto_google_play_rate", false);

                // A new calendar year clears both rating flags, resets the count by broadcast and
                // stores today. The locals read above keep their old values for the rest of this
                // call, so the checks below still see last year's day and flags.
                if (year > rateDialogShowYear) {

                    LocalBroadcastManager.getInstance(ShowProductionImageActivity.this)
                            .sendBroadcast(new Intent("reset_enter_production_activity_count"));

                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                            .putBoolean("had_show_rate_dialog", false).apply();
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                            .putBoolean("had_goto_google_play_rate", false).apply();
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                            .putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                            .putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                }

                // Once the user has reached the store from an automatic prompt, no further
                // automatic prompt is shown until the year rollover clears that flag.
                if (!hadGoToFinalRateDialog) {

                    // This screen only reads the count; resetting it is requested through the
                    // "reset_enter_production_activity_count" broadcast.
                    enterCount = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getInt("enter_production_activity_count", 0);

                    // Within a 2-day window of the stored day, the prompt shows at exactly 5
                    // entries if it has not shown yet, or at exactly 20. For example, stored day
                    // 100 and today 101 gives 1, inside the window; today 102 gives 2, which takes
                    // the else branch.
                    if (day - rateDialogShowDay < 2) {
                        if (enterCount == 5 && !hadShowRateDialog) {
                            rateForPackage(true);
                            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this)
                                    .sendBroadcast(new Intent("reset_enter_production_activity_count"));
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                    .putBoolean("had_show_rate_dialog", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                    .putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                    .putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                        } else if (enterCount == 20) {
                            rateForPackage(true);
                            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this)
                                    .sendBroadcast(new Intent("reset_enter_production_activity_count"));
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                    .putBoolean("had_show_rate_dialog", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                    .putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                    .putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                        }
                    } else {

                        // Outside the window the count is reset and the shown flag is cleared. The
                        // 20-entry test then runs against the count read before the reset.
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this)
                                .sendBroadcast(new Intent("reset_enter_production_activity_count"));
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("had_show_rate_dialog", false).apply();

                        if (enterCount == 20) {
                            rateForPackage(true);
                            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this)
                                    .sendBroadcast(new Intent("reset_enter_production_activity_count"));
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                    .putBoolean("had_show_rate_dialog", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                    .putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                    .putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                        }
                    }
                }
            }

            // The network country is preferred over the locale. An empty ISO code, as returned
            // when no mobile network is registered, falls back to the locale's country.
            String localeCountryCode = Locale.getDefault().getCountry();
            String networkCountryIso = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso().toUpperCase();

            if (networkCountryIso != null && networkCountryIso.length() > 0) {
                countryCode = networkCountryIso;
            } else {
                countryCode = localeCountryCode;
            }

            // Defaults to the light scheme. A false value switches every listed view to dark
            // colours and dark icons.
            boolean isUseDefaultTheme = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("use_default_theme", true);

            if (isUseDefaultTheme) {

                rootView.setBackgroundColor(0xffffffff);
                topDivider.setBackgroundColor(0xffc6c6c6);
                bottomDivider.setBackgroundColor(0xffc6c6c6);
                snackbarLayout.setBackgroundColor(0xffffffff);

                backIcon.setImageResource(R.drawable.ic_gallery_back_arrow);

                albumText.setTextColor(0xff595655);
                // In the light scheme the top-right icon shows a home symbol when the viewer was
                // entered from the home page and a close symbol otherwise. The dark scheme always
                // uses the home icon.
                boolean isEnterFromHomePage = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_enter_from_homepage", false);
                if (isEnterFromHomePage) {
                    backToMainIcon.setImageResource(R.drawable.ic_home);
                } else {
                    backToMainIcon.setImageResource(R.drawable.ic_close);
                }

                detailIcon.setImageResource(R.drawable.detail_icon);

                deleteIcon.setImageResource(R.drawable.delete_icon);
                shareIcon.setImageResource(R.drawable.share_icon);
                rateImage.setImageResource(R.drawable.rate_icon);
                favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
            } else {

                rootView.setBackgroundColor(0xff000000);
                topDivider.setBackgroundColor(0xff8E8E8E);
                bottomDivider.setBackgroundColor(0xff8E8E8E);
                snackbarLayout.setBackgroundColor(0xff000000);

                backIcon.setImageResource(R.drawable.dark_back_icon);

                albumText.setTextColor(0xff8E8E8E);
                backToMainIcon.setImageResource(R.drawable.dark_home_icon);

                detailIcon.setImageResource(R.drawable.dark_detail_icon);

                deleteIcon.setImageResource(R.drawable.dark_delete_icon);
                shareIcon.setImageResource(R.drawable.dark_share_icon);
                rateImage.setImageResource(R.drawable.dark_rate_icon);
                favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
            }
        } catch (Exception e) {
            finish();
            ToastHelper.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the rating action by exact package name: some packages go straight to
     * PackageActions.rate, and others show the in-app dialog. Two packages act only below API 21,
     * so on later versions, and for any unlisted package, the call does nothing. isDelay matters
     * only on the dialog path.
     */
    private void rateForPackage(boolean isDelay) {
        if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_ALBUM)) {
            PackageActions.rate(this);
        } else if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_PHOTOS)) {
            PackageActions.rate(this);
        } else if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_PICTURES)) {
            PackageActions.rate(this);
        } else if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_MOMENTS)) {
            PackageActions.rate(this);
        } else if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_MEMORIES)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                PackageActions.rate(this);
            }
        } else if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_SNAPSHOTS)) {
            PackageActions.rate(this);
        } else if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_CAMERA_ROLL)) {
            showRateDialog(isDelay);
        } else if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_SLIDES)) {
            showRateDialog(isDelay);
        } else if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_VAULT)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                showRateDialog(isDelay);
            }
        } else if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_COLLAGE)) {
            PackageActions.rate(this);
        } else if (this.getPackageName().equals(InstalledAppsHelper.PACKAGE_STUDIO)) {
            showRateDialog(isDelay);
        }
    }

    /**
     * Builds and shows the rating dialog. isDelay is true only for the automatic prompt from
     * onCreate, and only then does the rate button store the store-visit flag that stops later
     * automatic prompts.
     */
    final void showRateDialog(final boolean isDelay) {

        View view;
        if (AdGate.isRateStyleTwoApp(ShowProductionImageActivity.this.getPackageName())) {
            view = View.inflate(this, R.layout.dialog_rate_style_two, null);
        } else {
            view = View.inflate(this, R.layout.dialog_rate_style_one, null);
        }

        ImageView closeBtn = view.findViewById(R.id.close);
        TextView contentText = view.findViewById(R.id.content);
        Button rateBtn = view.findViewById(R.id.rate);
        TextView laterBtn = view.findViewById(R.id.later);

        String fontPath = "fonts/Roboto-Regular.ttf";
        // A new Typeface is loaded from the assets on each call, and only the content text uses
        // it.
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
        contentText.setTypeface(tf);

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // getIdentifier looks up the platform's title divider id at run time. When that view is
        // not in the dialog, the lookup yields null and nothing is changed.
        View divider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        laterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package name.
                StoreRater.openStorePage(ShowProductionImageActivity.this, ShowProductionImageActivity.this.getPackageName());

                if (isDelay) {
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                            .putBoolean("had_goto_google_play_rate", true).apply();
                }

                dialog.dismiss();
            }
        });

        // Window attributes are changed after show, once the dialog window is set up. At density
        // 3.0 the 330 dp width is 990 px, and the lp.y of -20 dp (-60 px) lifts the dialog above
        // the vertical centre. show can throw when the activity is no longer running; that
        // exception is swallowed.
        try {
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = Math.round(DensityUtil.dp2px(this, 330));
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.y = -Math.round(DisplayUtil.dp2px(this, 20));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(lp);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recorded on every start, including returns from the editor or the share chooser, so it
        // reflects the list as it stood when this visible period began.
        hadFavorites = FavoriteImageManager.favoriteImages.size() > 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The spin runs on API levels below 24, and on any device from other manufacturers.
        // Devices from the one manufacturer named here skip it from API 24 on. Seven keyframes
        // turn the icon a full 360 degrees around Y in 2 seconds, and a repeat count of 0 means a
        // single run.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            rotateAnimator = ObjectAnimator.ofFloat(rateImage, "rotationY", 0.0f, 60.0f, 120.0f, 180.0f, 240.0f, 300.0f, 360.0f);
            rotateAnimator.setDuration(2000);
            rotateAnimator.setRepeatCount(0);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.start();
        }

        // Favourites or the current file may have changed while another screen was on top, so both
        // icons and currentPath are refreshed here.
        updateFavoriteIcon();
        updateEditIcon();

        // After an ad-removal purchase or a monthly prime flag, whichever banner this app kind
        // uses, and the prime entry, are hidden. They are not shown again here if those flags are
        // cleared later.
        if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false)
                || PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
            if (!AdGate.isS10App(this.getPackageName())) {
                if (primeBanner != null) {
                    primeBanner.setVisibility(View.GONE);
                }
                if (primeLayout != null) {
                    primeLayout.setVisibility(View.GONE);
                }
            } else {
                if (removeAdBanner != null) {
                    removeAdBanner.setVisibility(View.GONE);
                }
                if (primeLayout != null) {
                    primeLayout.setVisibility(View.GONE);
                }
            }
        }

        if (AdGate.isCoinApp(getPackageName())) {
            // 20 is shown when no coin count has been stored yet.
            int coinQuantity = PreferenceManager.getDefaultSharedPreferences(this).getInt("coin_quantity", 20);
            if (coinText != null) {
                coinText.setText(String.valueOf(coinQuantity));
            }
        }

        if (AdGate.isS10App(getPackageName())) {
            // The frame animation starts 500 ms later through the decor view's queue. Failures,
            // including running out of memory while loading the frames, are swallowed.
            this.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (vipIcon != null) {
                            vipIcon.setImageResource(R.drawable.s10_anim_vip_btn);
                            vipAnimation = (AnimationDrawable) vipIcon.getDrawable();
                            vipAnimation.start();
                        }
                    } catch (Exception ignore) {

                    } catch (OutOfMemoryError ignore) {

                    }
                }
            }, 500);
        }

    }

    /**
     * Besides the icon, this sets currentPath to the settled card, which sharing and the delete
     * result rely on. The icon is the selected one when any favourite has the same path (an exact
     * string match found by a linear scan), and the theme's default icon otherwise. An index
     * outside the list leaves both the icon and currentPath unchanged.
     */
    public final void updateFavoriteIcon() {
        if (positionHelper != null) {
            int position = positionHelper.currentPosition;
            if (position >= 0 && position < imagePaths.size()) {
                currentPath = imagePaths.get(position);
                if (FavoriteImageManager.favoriteImages.size() > 0) {
                    int tempListSize = FavoriteImageManager.favoriteImages.size();
                    for (int i = 0; i < tempListSize; i++) {
                        if (FavoriteImageManager.favoriteImages.get(i).path.equals(currentPath)) {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                            return;
                        }
                    }
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                    } else {
                        favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
                    }
                } else {
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                    } else {
                        favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
                    }
                }
            }
        }
    }

    /**
     * Also sets currentPath for the settled card. Files that FileUtils does not count as images
     * get the disabled look: a separate icon, or for the S10 kind the same icon on a disabled
     * background. Images get the enabled look. An index outside the list changes nothing.
     */
    public final void updateEditIcon() {
        if (positionHelper != null) {
            int position = positionHelper.currentPosition;
            if (position >= 0 && position < imagePaths.size()) {
                currentPath = imagePaths.get(position);
                if (!FileUtils.isImage(currentPath)) {
                    if (AdGate.isPrimeApp(getPackageName())) {
                        editIcon.setImageResource(R.drawable.unedit_icon);
                        editIconBg.setBackgroundResource(0);
                    } else if (AdGate.isS10App(getPackageName())) {
                        editIcon.setImageResource(R.drawable.s10_edit_icon);
                        editIconBg.setBackgroundResource(R.drawable.s10_edit_icon_unenable_bg);
                    } else {
                        editIcon.setImageResource(R.drawable.unedit_icon);
                        editIconBg.setBackgroundResource(0);
                    }
                } else {
                    if (AdGate.isS10App(getPackageName())) {
                        editIcon.setImageResource(R.drawable.s10_edit_icon);
                        editIconBg.setBackgroundResource(R.drawable.s10_edit_icon_enable_bg);
                    } else {
                        editIcon.setImageResource(R.drawable.edit_icon);
                        editIconBg.setBackgroundResource(0);
                    }
                }
            }
        }
    }

    /**
     * Pops the favourite icon: both axes scale from 1 to 1.5 and back to 1 together over 500 ms.
     * The icon image itself is not changed here.
     */
    public final void playFavoriteAnimation() {
        AnimatorSet picAnimatorSet = new AnimatorSet();
        ObjectAnimator picAnimatorOne = ObjectAnimator.ofFloat(favoriteIcon, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator picAnimatorTwo = ObjectAnimator.ofFloat(favoriteIcon, "scaleY", 1f, 1.5f, 1f);
        picAnimatorSet.play(picAnimatorOne).with(picAnimatorTwo);
        picAnimatorSet.setDuration(500);
        picAnimatorSet.start();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reload flags cover a single visit: they are cleared when the screen finishes, not when
        // the share chooser, the editor or the video player covers it, so a change made before
        // is still reported on the exit after it.
        if (isFinishing()) {
            imageChanged = false;
            needsReload = false;
        }

    }

    /**
     * Saves favourites by rewriting the table from the in-memory list on every stop. Any row not
     * in the list is lost. An empty list empties the table only when the screen started with
     * favourites, as a list that was never read from the table is empty too.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (FavoriteImageManager.favoriteImages != null && (FavoriteImageManager.favoriteImages.size() > 0 || hadFavorites)) {
                SQLiteDatabase database = FavoriteDbHelper.getInstance(ShowProductionImageActivity.this).getWritableDatabase();
                // The table is dropped and recreated without a transaction, so a failure part-way
                // through leaves only the rows written so far, and the in-memory list is then the
                // only full copy.
                database.execSQL("DROP TABLE IF EXISTS favorite_table");
                // SQLite does not enforce the varchar length, so longer paths are stored in full.
                // The path is the primary key: for a duplicate path in the list, insert returns -1
                // without throwing, so only the first entry with that path is kept.
                database.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
                int tempListSize = FavoriteImageManager.favoriteImages.size();
                for (int i = 0; i < tempListSize; i++) {
                    ContentValues values = new ContentValues();
                    values.put("favorite_path", FavoriteImageManager.favoriteImages.get(i).path);
                    values.put("favorite_time", Long.valueOf(FavoriteImageManager.favoriteImages.get(i).time));
                    values.put("favorite_duration", Long.valueOf(FavoriteImageManager.favoriteImages.get(i).duration));
                    database.insert("favorite_table", null, values);
                }
            }
        } catch (SQLException ignore) {

        } catch (Exception ignore) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; after this, no local broadcast reaches the
        // destroyed screen.
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }

        // If the delayed runnable never ran, vipAnimation is null and the drawable is cast
        // directly. A drawable that is not an AnimationDrawable throws ClassCastException, which
        // is swallowed.
        if (AdGate.isS10App(getPackageName())) {
            try {
                if (vipAnimation != null) {
                    vipAnimation.stop();
                } else if (vipIcon != null) {
                    ((AnimationDrawable) vipIcon.getDrawable()).stop();
                }
            } catch (Exception ignore) {

            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. With the share panel open, it only slides the panel down
        // over 400 ms, leaves it GONE and restores the banner unless the user closed it; otherwise
        // the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (snackbarLayout != null && snackbarLayout.getVisibility() == View.VISIBLE) {
                ObjectAnimator down = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
                down.setDuration(400);
                down.start();
                down.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        snackbarLayout.setVisibility(View.GONE);

                        if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false)
                                && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)
                                && !AdGate.isAdFreeApp(getPackageName())) {
                            if (!AdGate.isS10App(ShowProductionImageActivity.this.getPackageName())) {
                                if (!bannerClosed && primeBanner != null) {
                                    primeBanner.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (!bannerClosed && removeAdBanner != null) {
                                    removeAdBanner.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });

            } else {
                // This flag was written in onCreate from the entry route. The gallery route marks
                // the reload preference for the screen below, and also broadcasts
                // "reload_image_from_sdcard" when this visit deleted a file or needsReload is set.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_select_image_from_gallery", false)) {

                    if (AdGate.isInterstitialApp(getPackageName())) {

                        int showIntervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));

                        boolean showGoogleInterstitialAd = true;
                        boolean showFbInterstitialAd = true;
                        boolean showFbUnitedAd = false;
                        boolean showAppLovinAd = false;

                        if (random.nextInt(showIntervalTimes) == 0
                                && !showGoogleInterstitialAd
                                && !showFbInterstitialAd
                                && !showFbUnitedAd
                                && !showAppLovinAd) {
                            long adRequestPreviewBackTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                            if ((System.currentTimeMillis() - adRequestPreviewBackTime) / 1000 <= 30) {
                                String t = String.valueOf((System.currentTimeMillis() - adRequestPreviewBackTime) / 1000);
                            }
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                        }
                    }

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();

                    // Without a deletion or needsReload, only the preference is set and no
                    // broadcast goes out.
                    if (ShowProductionImageActivity.this.imageChanged || ShowProductionImageActivity.this.needsReload) {
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reload_image_from_sdcard"));
                    }
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);

                } else {

                    if (AdGate.isS10App(getPackageName())
                            || AdGate.isCoinApp(getPackageName())
                            || AdGate.isLiteApp(getPackageName())
                            || AdGate.isAdFreeApp(getPackageName())
                            || AdGate.isProApp(getPackageName())) {

                        int showIntervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));

                        boolean showGoogleInterstitialAd = true;
                        boolean showFbInterstitialAd = true;
                        boolean showFbUnitedAd = false;
                        boolean showAppLovinAd = false;
                        boolean showMaxAd = false;

                        if (random.nextInt(showIntervalTimes) == 0
                                && !showGoogleInterstitialAd
                                && !showFbInterstitialAd
                                && !showFbUnitedAd
                                && !showAppLovinAd
                                && !showMaxAd) {
                            long adRequestPreviewBackTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                            if ((System.currentTimeMillis() - adRequestPreviewBackTime) / 1000 <= 30) {
                                String t = String.valueOf((System.currentTimeMillis() - adRequestPreviewBackTime) / 1000);
                            }
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                        }
                    } else if (AdGate.isInterstitialApp(getPackageName())) {

                        int showIntervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));

                        boolean showGoogleInterstitialAd = true;
                        boolean showFbInterstitialAd = true;
                        boolean showFbUnitedAd = false;
                        boolean showAppLovinAd = false;

                        if (random.nextInt(showIntervalTimes) == 0
                                && !showGoogleInterstitialAd
                                && !showFbInterstitialAd
                                && !showFbUnitedAd
                                && !showAppLovinAd) {
                            long adRequestPreviewBackTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                            if ((System.currentTimeMillis() - adRequestPreviewBackTime) / 1000 <= 30) {
                                String t = String.valueOf((System.currentTimeMillis() - adRequestPreviewBackTime) / 1000);
                            }
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                        }
                    }

                    // The main route always clears the reload preference, so the screen below does
                    // not reload when it returns.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the local broadcasts registered in onCreate, delivered on the main thread.
     * "finish_production_activity" is also sent by this screen's own onActivityResult, so a return
     * from the editor closes this screen through here.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent mIntent) {
            if (mIntent != null) {
                String action = mIntent.getAction();
                if (action.equals("finish_production_activity")) {
                    ShowProductionImageActivity.this.finish();
                } else if (action.equals("image_double_tab_enable")) {
                    // Toggles the doubleTapEnabled field of the SpeedRecyclerView directly.
                    recyclerView.doubleTapEnabled = true;
                } else if (action.equals("image_double_tab_disable")) {
                    recyclerView.doubleTapEnabled = false;
                } else if (action.equals("play_video")) {
                    try {
                        // Only a settled card that is not an image opens the video screen. With
                        // CLEAR_TOP, if a VideoActivity is already in the task, the activities
                        // above it are cleared.
                        int position = positionHelper.currentPosition;
                        if (position >= 0 && position < imagePaths.size()) {
                            currentPath = imagePaths.get(position);
                            if (!FileUtils.isImage(currentPath)) {
                                Intent intent = new Intent(ShowProductionImageActivity.this, VideoActivity.class);
                                intent.putExtra("saved_media_file", currentPath);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_in, 0);
                            }
                        }
                    } catch (Exception ignore) {

                    }
                } else if (action.equals("receiver_finish")) {
                    // Closes this screen and then asks the screens that listen for
                    // "finish_activity" to close too.
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                    LocalBroadcastManager.getInstance(ShowProductionImageActivity.this)
                            .sendBroadcast(new Intent("finish_activity"));
                } else if (action.equals("dismiss_share_anima")) {
                    // Same slide-down as the back key, but over 300 ms. A panel that is not
                    // VISIBLE is left alone.
                    if (snackbarLayout != null && snackbarLayout.getVisibility() == View.VISIBLE) {
                        ObjectAnimator down = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
                        down.setDuration(300);
                        down.start();

                        down.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                snackbarLayout.setVisibility(View.GONE);

                                if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false)
                                        && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)
                                        && !AdGate.isAdFreeApp(getPackageName())) {
                                    if (!AdGate.isS10App(ShowProductionImageActivity.this.getPackageName())) {
                                        if (!bannerClosed && primeBanner != null) {
                                            primeBanner.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (!bannerClosed && removeAdBanner != null) {
                                            removeAdBanner.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
                    }

                } else if (action.equals("refresh_video_shoot_image")) {
                    // Both refresh actions carry the new file path, each in its own extra. A
                    // missing extra gives null, which addNewImage ignores without broadcasting.
                    String newImagePath = mIntent.getStringExtra("video_shoot_image_path");
                    addNewImage(newImagePath);
                } else if (action.equals("refresh_gallery_image")) {
                    String newImagePath = mIntent.getStringExtra("save_image_path");
                    addNewImage(newImagePath);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the editor started by the edit button. Any result code except 17 broadcasts
        // closing both this screen and the "finish_activity" listeners; local broadcasts are
        // delivered later on the main thread, so the rest of this method runs first.
        if (2 == requestCode && resultCode != 17) {
            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("finish_production_activity"));
            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
        }

        // Request 1 with RESULT_OK removes currentPath from the media store, as a video or as an
        // image, and then drops selectedIndex from the list. currentPath and selectedIndex must
        // both name the deleted card.
        if (1 == requestCode && resultCode == RESULT_OK) {
            try {
                if (!FileUtils.isImage(currentPath)) {
                    getApplicationContext().getContentResolver().delete(FileUtils.getVideoContentUri(ShowProductionImageActivity.this, currentPath), null, null);
                } else {
                    getApplicationContext().getContentResolver().delete(FileUtils.getImageContentUri(ShowProductionImageActivity.this, currentPath), null, null);
                }

                // With more than one path, the entry is removed in place. For a middle card, say
                // index 2 of 5, the list shifts and the card at 2 now shows what was index 3.
                if (imagePaths != null && imagePaths.size() > 1) {
                    if (selectedIndex != imagePaths.size() - 1) {
                        imagePaths.remove(selectedIndex);

                        cardAdapter.imagePaths = imagePaths;
                        cardAdapter.notifyDataSetChanged();
                    } else {
                        // The last card needs the adapter reset and the helper moved back by one.
                        // With 5 paths and index 4, 4 remain and the helper is re-attached at 3
                        // after 100 ms; the pager is hidden in the meantime when more than one
                        // card is left.
                        imagePaths.remove(selectedIndex);

                        cardAdapter.imagePaths = imagePaths;
                        cardAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(cardAdapter);
                        if (imagePaths.size() > 1) {
                            recyclerView.setAlpha(0);
                        }
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                positionHelper.currentPosition = selectedIndex - 1;
                                positionHelper.attachToRecyclerView(recyclerView);
                                recyclerView.setAlpha(1);
                            }
                        }, 100);

                    }
                } else {
                    // The only remaining file is gone, so the viewer and the listening screens
                    // close. The folder is then opened through FavoriteImageManager with the
                    // folder path from the launch intent.
                    LocalBroadcastManager.getInstance(ShowProductionImageActivity.this)
                            .sendBroadcast(new Intent("finish_activity"));
                    finish();
                    FavoriteImageManager.openFolder(ShowProductionImageActivity.this, folderPath);
                }

                // Marks the visit as changed, so the back key from a gallery entry broadcasts a
                // reload.
                this.imageChanged = true;

                // The first favourite with the deleted path is removed. The break stops the loop
                // before the shrunk list is indexed with the old size.
                if (FavoriteImageManager.favoriteImages.size() > 0) {
                    int size = FavoriteImageManager.favoriteImages.size();
                    for (int i = 0; i < size; i++) {
                        if (FavoriteImageManager.favoriteImages.get(i).path.equals(currentPath)) {
                            FavoriteImageManager.favoriteImages.remove(i);
                            break;
                        }
                    }
                }
                // The refresh reassigns currentPath to whichever card is now settled.
                updateFavoriteIcon();
                updateEditIcon();

            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Prepends a newly saved file to the pager and moves to card 0. A null path is ignored. A path
     * that does not exist is retried with every ".jpg" replaced by ".png" ("/d/a.jpg" becomes
     * "/d/a.png"), and if neither file exists the list is left alone. Every non-null call ends
     * with a "reload_image_from_sdcard" broadcast.
     */
    public final void addNewImage(String newImagePath) {
        this.newImagePath = newImagePath;

        if (this.newImagePath == null) return;
        currentFile = new File(this.newImagePath);

        if (currentFile.exists()) {
            imagePaths.add(0, this.newImagePath);

            // Setting the adapter again after the notify rebuilds all card views. The pager stays
            // hidden until the helper is re-attached at 0, 100 ms later, so the old card is not
            // seen jumping.
            cardAdapter.imagePaths = imagePaths;
            cardAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(cardAdapter);
            recyclerView.setAlpha(0);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    positionHelper.currentPosition = 0;
                    positionHelper.attachToRecyclerView(recyclerView);
                    recyclerView.setAlpha(1);
                }
            }, 100);
        } else {
            this.newImagePath = this.newImagePath.replace(".jpg", ".png");

            currentFile = new File(this.newImagePath);

            if (currentFile.exists()) {
                imagePaths.add(0, this.newImagePath);

                cardAdapter.imagePaths = imagePaths;
                cardAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(cardAdapter);
                recyclerView.setAlpha(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        positionHelper.currentPosition = 0;
                        positionHelper.attachToRecyclerView(recyclerView);
                        recyclerView.setAlpha(1);
                    }
                }, 100);
            }
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("reload_image_from_sdcard"));
    }

    private static void shareToPackage(ShowProductionImageActivity activity, String packageName) {
        try {
            if (activity.currentPath != null) {
                if (!FileUtils.isImage(activity.currentPath)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    File file = new File(activity.currentPath);
                    // For a missing file, neither type nor stream is set, and the intent still
                    // goes out with only the subject and empty text.
                    if (file.exists() && file.isFile()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setType("video/*");
                            intent.putExtra(Intent.EXTRA_STREAM, FileUtils.getVideoContentUri(activity, file.getAbsolutePath()));
                        } else {
                            intent.setType("video/*");
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        }
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    // setPackage limits the chooser to the given app's matching activities, and
                    // NEW_TASK is set on the inner intent. Any exception while building or
                    // starting the chooser is swallowed.
                    intent.setPackage(packageName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.image_share)));
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    File file = new File(activity.currentPath);
                    if (file.exists() && file.isFile()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, FileUtils.getImageContentUri(activity, file.getAbsolutePath()));
                        } else {
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        }
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.setPackage(packageName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.image_share)));
                }
                String shareCountry = countryCode;
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Package-visible entry to the private share method, for code in this package.
     */
    static void shareWithApp(ShowProductionImageActivity activity, String packageName) {
        shareToPackage(activity, packageName);
    }

    /**
     * Shows the dialog directly as a manual request, so the store-visit flag is not set.
     */
    static void showRateDialogNow(ShowProductionImageActivity activity) {
        activity.showRateDialog(false);
    }

    /**
     * Manual rating: runs the per-package choice with isDelay false.
     */
    static void rateNow(ShowProductionImageActivity activity) {
        activity.rateForPackage(false);
    }
}
