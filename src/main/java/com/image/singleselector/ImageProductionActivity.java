/*
 * Runs a two-page media gallery: page 0 is a four-column grid of one folder's items and page 1 is
 * a list of folders, both RecyclerViews inside a pager with icon-only tabs. Loading goes from
 * checkPermissionAndLoad to ImageFolderLoader, whose callback stores folderList and, on the UI
 * thread, calls showFolder for the grid and showFolderList for the folder page. A tap on a grid
 * item goes through openGridItem, which picks its target from flags in the default
 * SharedPreferences: a picker result, one of several editors, or the image viewer. Select mode
 * exposes share, delete and favorite; favorites live in the static FavoriteImageManager list and
 * are copied to SQLite in onStop. Local broadcasts and preference flags tie this screen to other
 * screens for finishing, reloading and dialog dismissal.
 */
package com.image.singleselector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.base.common.utils.AdGate;
import com.base.common.utils.FileUtils;
import com.base.common.utils.InstalledAppsHelper;
import com.base.common.utils.LoadingAdHelper;
import com.base.common.view.ToastHelper;
import com.cutout.CutOutActivity;
import com.cutout.CutOutLauncher;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.image.singleselector.adapter.ProductionFolderAdapter;
import com.image.singleselector.adapter.ProductionImageAdapter;
import com.image.singleselector.adapter.ShowFolderImagesTask;
import com.image.singleselector.db.FavoriteDbHelper;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.entry.ImageListLoader;
import com.image.singleselector.loader.ImageFolderLoader;
import com.image.singleselector.util.DensityUtil;
import com.image.singleselector.util.FavoriteImageManager;
import com.image.singleselector.view.CustomViewPager;
import com.image.singleselector.viewpageslidetab.AdvancedPagerSlidingTabStrip;
import com.photo.seniorEditor.lightandshadow.ColorCorrectionActivity;
import com.picture.squarephoto.SquarePhotoActivity;

import image.beauty.com.imagebeauty.BeautyActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

public class ImageProductionActivity extends AppCompatActivity {
	/**
	 * Only this code is handled in onRequestPermissionsResult; results for any other request code
	 * are ignored there.
	 */
	private static final int REQUEST_CODE_PERMISSION = 17;
	/**
	 * Must stay equal to the literal 2 that GalleryDeleteConfirmClickListener passes to
	 * startIntentSenderForResult, or the confirmed delete never reaches onActivityResult.
	 */
	private static final int REQUEST_CODE_REMOVE_REQUEST = 2;
	private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	private Random adRandom = new Random();
	/**
	 * The grid adapter. Its images, selectedImages, selectMode and anchorImage fields are read and
	 * written directly from this class, so any change to their meaning must be mirrored here.
	 */
	ProductionImageAdapter imageAdapter;
	/**
	 * Built in onCreate with four columns; span sizes come from GridSpanSizeLookup.
	 */
	GridLayoutManager gridLayoutManager;
	/**
	 * Replaced on every folder load by the loader callback. Index 1 is the folder opened by
	 * default, so the list is expected to hold at least two entries.
	 */
	ArrayList<ImageFolder> folderList;
	/**
	 * Last folder handed to showFolder.
	 */
	ImageFolder currentFolder;
	private int scrollPosition;
	/**
	 * Both are handed to ProductionFolderAdapter by showFolderList. reloadImages sets them when it
	 * reopens a folder by name. onPause clears isFolderPageSelected, but selectedFolderIndex keeps
	 * its last value.
	 */
	private boolean hasPendingLoad;
	private boolean isFolderPageSelected = false;
	private int selectedFolderIndex = 0;

	private TextView coinText;
	private RelativeLayout topBarLayout;
	private LinearLayout rootView;
	private ImageView backIcon;
	private ImageView closeIcon;

	/**
	 * True while the grid shows a folder picked on the folder page. Both back paths then return to
	 * the folder page instead of leaving the screen, and clear it again.
	 */
	boolean isShowingFolders;
	/**
	 * Cached in onCreate; reloadImages compares it with the InstalledAppsHelper package constants
	 * before reopening a folder by name.
	 */
	private String packageName;
	/**
	 * Handed to FavoriteImageManager.openFolder when a confirmed delete leaves no photos in the
	 * grid.
	 */
	String folderPath=null;
	/**
	 * Set in onActivityResult from the photo count left after a delete; both of its branches reset
	 * it to false before returning.
	 */
	boolean hasDeletedImages = false;
	/**
	 * One debounce time shared by the prime, back, share and favorite handlers. Each writes it
	 * after acting, so a tap on any of them blocks all of them for 500 ms.
	 */
	long lastClickTime;
	/**
	 * Set through requestReload; the next onStart clears it and runs the permission check and folder
	 * load again.
	 */
	boolean needReload;

	/**
	 * Filled by GalleryDeleteConfirmClickListener just before the system delete request;
	 * onActivityResult walks it after the user confirms. Holds content URIs, not file paths.
	 */
	ArrayList<Uri> pendingDeleteUris=new ArrayList<>();

	/**
	 * Only sets the flag and always returns true; the permission check and folder load run at the
	 * next onStart.
	 */
	static boolean requestReload(ImageProductionActivity activity) {
		activity.needReload = true;
		return true;
	}

	/**
	 * Always returns true. The flag lasts only until onPause clears it, and it decides the folder
	 * page highlight in the next showFolderList and whether reloadImages falls back to folder 1.
	 */
	static boolean selectFolderPage(ImageProductionActivity activity) {
		activity.isFolderPageSelected = true;
		return true;
	}

	/**
	 * Starts a new instance on top of the calling activity with three extras: a count of 0, single
	 * selection, and the folder path.
	 */
	public static void launchSingleSelect(Activity context, String folderPath) {
		Intent intent=new Intent(context, ImageProductionActivity.class);
		intent.putExtra("max_select_count", 0);
		intent.putExtra("is_single", true);
		intent.putExtra("folder_path", folderPath);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.production_activity_image_select);
		Intent intent = getIntent();
		// The "notification" preference is rewritten on every create: true only when the launching
		// intent carries the extra "notification" with that same value, false otherwise. Both back
		// paths read it to choose between broadcasting start_main_activity and finishing, and
		// onDestroy resets it.
		if (intent!=null){
			String notificationStr = intent.getStringExtra("notification");
			if (null != notificationStr && notificationStr.equals("notification")){
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", true).apply();
			}else {
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
			}
		}
		packageName = this.getPackageName();

		scrollPosition = 0;
		hasPendingLoad = false;

		rootView = findViewById(R.id.root_view);
		topBarLayout = findViewById(R.id.rl_top_bar);
		backIcon = findViewById(R.id.back_icon);
		closeIcon = findViewById(R.id.close_icon);

		// Cancelable with back but not by an outside touch. The delete path up to API 29 shows it,
		// and a "dismiss_progressdialog" broadcast hides it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		backButton = findViewById(R.id.btn_back);
		closeButton = findViewById(R.id.btn_close);

		// The two pages are built in code, not inflated. Their order in pageViews fixes the pager
		// positions: 0 is the grid and 1 the folder list, which TabPagerAdapter's icons, the back
		// paths' setCurrentItem(1) and onFolderSelected's setCurrentItem(0) all rely on.
		imageRecyclerView = new RecyclerView(this);
		folderRecyclerView = new RecyclerView(this);
		imageRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		folderRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		pageViews.add(imageRecyclerView);
		pageViews.add(folderRecyclerView);
		folderNameText = findViewById(R.id.tv_folder_name);
		scrollToTopLayout = findViewById(R.id.smooth_to_top);

		shareButton = findViewById(R.id.share_image);
		deleteButton = findViewById(R.id.delete_image);
		favoriteButton = findViewById(R.id.favorite_image);
		selectCountText = findViewById(R.id.select_count_text);
		viewPager = findViewById(R.id.viewPager);
		// The adapter is set before the tab strip is bound, so the strip finds the two pages;
		// TabPagerAdapter also implements the strip's IconProvider.
		viewPager.setAdapter(new TabPagerAdapter());
		tabStrip = findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);
		viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this));

		// Only the two prime flavors show this entry; onResume hides it again once is_remove_ad or
		// is_prime_month is set. A tap broadcasts show_prime_view, subject to the shared 500 ms
		// debounce.
		if (AdGate.isPrimeFlavor(getPackageName()) || AdGate.isPrimeAdFlavor(getPackageName())){
			primeLayout = findViewById(R.id.prime);
			primeLayout.setVisibility(View.VISIBLE);
			primeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (System.currentTimeMillis()-lastClickTime>500){
						LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("show_prime_view"));
						lastClickTime = System.currentTimeMillis();
					}
				}
			});
		}

		// The coin entry is wired but kept hidden; coinText is filled in onResume. In other
		// flavors both fields stay null, which is why later code null-checks them.
		if (AdGate.isCoinFlavor(getPackageName())){
			coinLayout = findViewById(R.id.coin_layout);
			coinText = findViewById(R.id.coin_text);
			coinLayout.setVisibility(View.GONE);
			coinLayout.setOnClickListener(new CoinStoreClickListener(this));
		}

		// Three outcomes, in this order: a folder shown from the folder page returns to that page;
		// a launch from a notification broadcasts start_main_activity without finishing; anything
		// else finishes the screen and clears the ten entry-mode flags.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis()-lastClickTime>500){
					// Returning to the folder page: the tab strip comes back at alpha 0, the pager
					// switches to position 1 and swiping is enabled. isFolderListShown records
					// that the folder page is on screen; onFolderSelected sets it false again.
					if (isShowingFolders){
						tabStrip.setVisibility(View.VISIBLE);
						tabStrip.setAlpha(0.0f);
						viewPager.setCurrentItem(1);
						isShowingFolders = false;
						viewPager.setIsCanScroll(true);
						folderNameText.setText(getResources().getString(R.string.albums));
						isFolderListShown = true;
					} else {
						if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("notification", false)) {
							if (AdGate.isSecondaryFlavor(getPackageName()) || AdGate.isCoinFlavor(getPackageName()) || AdGate.isQuaternaryFlavor(getPackageName()) ||
									AdGate.isTertiaryFlavor(getPackageName()) || AdGate.isQuinaryFlavor(getPackageName())){
								// fb_show_interval_times must hold a decimal integer of at least
								// 1: Integer.valueOf throws on any other text and nextInt throws
								// for zero or less, and nothing in this handler catches either.
								// The default "1" makes nextInt(1) always return 0.
								int ad_rate = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
								if (random.nextInt(ad_rate)==0 && 1 == 0 && 1 == 0){
									long oldLastShowTime = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getLong("ad_request_album_back_time", System.currentTimeMillis());
									long currentTime = System.currentTimeMillis();
									if ((currentTime-oldLastShowTime)/1000<=30){
										String time = String.valueOf((currentTime-oldLastShowTime)/1000);
									}
									PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
								}
							}else if (AdGate.isPrimeAdFlavor(getPackageName())){
								int ad_rate=Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
								if (random.nextInt(ad_rate)==0 && 1 == 0 && 1 == 0){
									long oldLastShowTime = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getLong("ad_request_album_back_time", System.currentTimeMillis());
									long currentTime = System.currentTimeMillis();
									if ((currentTime-oldLastShowTime)/1000<=30){
										String time = String.valueOf((currentTime-oldLastShowTime)/1000);
									}
									PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
								}
							}
							// The kill flag is stored and the main screen is asked to start by
							// broadcast; this screen stays open on this path.
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_need_to_kill_process_when_enter_from_notification",true).apply();
							LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("start_main_activity"));
						}else {
							if (AdGate.isSecondaryFlavor(getPackageName()) || AdGate.isCoinFlavor(getPackageName()) || AdGate.isQuaternaryFlavor(getPackageName()) ||
									AdGate.isTertiaryFlavor(getPackageName()) || AdGate.isQuinaryFlavor(getPackageName())){
								int ad_rate = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
								// When nextInt(ad_rate) returns 0 and neither is_remove_ad nor
								// is_prime_month is set, the current time is stored under
								// ad_request_album_back_time. With ad_rate 3, nextInt returns 0, 1
								// or 2, so about one tap in three stores it.
								if (random.nextInt(ad_rate)==0 && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month",false)){
									long oldLastShowTime = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getLong("ad_request_album_back_time", System.currentTimeMillis());
									long currentTime = System.currentTimeMillis();
									if ((currentTime-oldLastShowTime)/1000<=30){
										String time = String.valueOf((currentTime-oldLastShowTime)/1000);
									}
									PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
								}
							}else if (AdGate.isPrimeAdFlavor(getPackageName())){
								int ad_rate=Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
								if (random.nextInt(ad_rate)==0 && 1 == 0 && 1 == 0){
									long oldLastShowTime = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getLong("ad_request_album_back_time", System.currentTimeMillis());
									long currentTime = System.currentTimeMillis();
									if ((currentTime-oldLastShowTime)/1000<=30){
										String time = String.valueOf((currentTime-oldLastShowTime)/1000);
									}
									PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
								}
							}
							// The broadcast goes out before finish. overridePendingTransition
							// after finish picks the exit animation, with no enter animation for
							// the screen below.
							LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("finish_production_activity"));
							ImageProductionActivity.this.finish();
							ImageProductionActivity.this.overridePendingTransition(0, R.anim.activity_out);
							// These ten flags must match the lists in onResume, onKeyDown and
							// openGridItem. A new entry mode has to be added to all of them, or it
							// survives leaving the screen.
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_edit", false).apply();
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_cutout", false).apply();
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_beautify", false).apply();
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_adjustbody", false).apply();
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_instagram", false).apply();
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_instagram_reselect_photo", false).apply();
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_double_exposure_src", false).apply();
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_double_exposure_dst", false).apply();
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_artist", false).apply();
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_edit_pro", false).apply();
						}
					}
					lastClickTime = System.currentTimeMillis();
				}
			}
		});

		closeButton.setOnClickListener(new SelectModeCloseClickListener(this));

		imageRecyclerView.addOnScrollListener(new GridScrollListener(this));

		// Shares every selected item that still exists as a regular file. From Android N it builds
		// content URIs through FileUtils; before N it uses file URIs. Items that are gone are
		// skipped, and with no URI left nothing is sent. Any exception is swallowed; if one
		// escapes before the debounce write, lastClickTime keeps its old value.
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (System.currentTimeMillis() - lastClickTime > 500) {
						ArrayList<Image> selectedImages = imageAdapter.selectedImages;
						ArrayList<Uri> fileUrisToBeShared = new ArrayList<>();
						if (selectedImages != null && selectedImages.size() > 0) {
							int size = selectedImages.size();
							for (int i = 0; i < size; i++) {
								String path = selectedImages.get(i).path;
								// Anything FileUtils.isImage rejects is handled as a video and
								// gets a video content URI.
								if (!FileUtils.isImage(path)) {
									File file = new File(path);
									if (file.exists() && file.isFile()) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
											fileUrisToBeShared.add(FileUtils.getVideoContentUri(ImageProductionActivity.this, file.getAbsolutePath()));
										}else {
											fileUrisToBeShared.add(Uri.fromFile(file));
										}
									}
								} else {
									File file = new File(path);
									if (file.exists() && file.isFile()) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
											fileUrisToBeShared.add(FileUtils.getImageContentUri(ImageProductionActivity.this, file.getAbsolutePath()));
										}else {
											fileUrisToBeShared.add(Uri.fromFile(file));
										}
									}
								}
							}
						}
						if (fileUrisToBeShared.size() > 0) {
							String sharedImagePath;
							if (fileUrisToBeShared.size() == 1) {
								sharedImagePath = fileUrisToBeShared.get(0).getPath();
								if (sharedImagePath.contains("video/")) {
									try {
										Intent intent = new Intent(android.content.Intent.ACTION_SEND);
										intent.setType("video/*");
										intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
										intent.putExtra(Intent.EXTRA_STREAM, fileUrisToBeShared.get(0));
										startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
									} catch (Exception e) {

									}
								} else {
									try {
										Intent intent = new Intent(Intent.ACTION_SEND);
										intent.setType("image/*");
										intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
										intent.putExtra(Intent.EXTRA_STREAM, fileUrisToBeShared.get(0));
										startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
									} catch (Exception e) {
									}
								}
							} else {
								try {
									Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
									shareIntent.setType("image/*");
									shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
									shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUrisToBeShared);
									startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.image_share)));
								} catch (Exception exception) {

								}
							}
						}
						lastClickTime = System.currentTimeMillis();
					}
				} catch (Exception e) {

				}
			}
		});

		deleteButton.setOnClickListener(new GalleryDeleteClickListener(this));

		// Adds each selected item to the static favorites list, then leaves select mode and
		// reloads. Each item is a new Image carrying the path, its DATE_ADDED and, for videos, its
		// DURATION, read from MediaStore. Items with no matching row keep 0 for both. The list is
		// deduplicated afterwards, so tapping favorite twice on the same item does not keep a
		// second equal entry.
		favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis()-lastClickTime>500){
					ArrayList<Image> selectedImages = imageAdapter.selectedImages;
					if (selectedImages != null && selectedImages.size()>0){
						int size = selectedImages.size();
						for (int i=0;i<size;i++){
							Image image = new Image();
							String path = selectedImages.get(i).path;
							image.path = path;
							boolean isImage = FileUtils.isImage(path);
							try {
								if (!isImage){
									String[] videoProjection = {MediaStore.Video.Media.DATA,
											MediaStore.Video.Media.DURATION,
											MediaStore.Video.Media.DATE_ADDED};
									// The query has no selection, so every row of the video table
									// is read and compared to the path: the cost grows with the
									// library size for each selected item. When several rows
									// match, the last one wins.
									Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);
									File file = new File(path);
									long time = 0;
									long duration = 0;
									if (cursor != null) {
										while (cursor.moveToNext()) {
											String selectImagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
											// A row with a null DATA value matches no path.
											if (file.getPath().equals(selectImagePath)) {
												time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
												duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
											}
										}

										cursor.close();
									}

									image.time = time;
									image.duration = duration;
									// Failures for a single item are swallowed inside the loop, so
									// one bad path does not stop the others from being added.
									FavoriteImageManager.favoriteImages.add(image);
								}else {
									String[] imageProjection = {
											MediaStore.Images.Media.DATA,
											MediaStore.Images.Media.DATE_ADDED};
									// Same full-table scan as for videos, over the images table.
									// Only DATE_ADDED is read, so duration stays 0 for photos.
									Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, null);
									File file = new File(path);
									long time = 0;
									long duration = 0;
									if (cursor != null) {
										while (cursor.moveToNext()) {
											String selectImagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
											if (file.getPath().equals(selectImagePath)) {
												time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
											}
										}
										cursor.close();
									}

									image.time = time;
									image.duration = duration;
									FavoriteImageManager.favoriteImages.add(image);
								}
							}catch (Exception e){

							}
						}

						// Leaving select mode: back is shown, the four select-mode controls are
						// hidden, and the adapter drops its mode and anchor before redrawing. The
						// selection is cleared after the redraw, and reloadImages refreshes the
						// folders in the background.
						backButton.setVisibility(View.VISIBLE);
						closeButton.setVisibility(View.GONE);
						shareButton.setVisibility(View.GONE);
						deleteButton.setVisibility(View.GONE);
						favoriteButton.setVisibility(View.GONE);
						updatePrimeAndCoinViews();
						imageAdapter.selectMode = false;
						imageAdapter.anchorImage = null;
						imageAdapter.notifyDataSetChanged();
						imageAdapter.selectedImages.clear();
						reloadImages();
						// removeDuplicates returns a new list, so the static field points to a
						// different list object from here on; it keeps the first of any entries
						// that Image.equals treats as equal.
						FavoriteImageManager.favoriteImages = removeDuplicates(FavoriteImageManager.favoriteImages);
					}
					lastClickTime = System.currentTimeMillis();
				}
			}
		});

		scrollToTopLayout.setOnClickListener(new ScrollToTopClickListener(this));

		// init RecyclerView
		gridLayoutManager= new GridLayoutManager(this, 4);
		// The grid has four columns, and GridSpanSizeLookup decides each item's span.
		gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
		imageRecyclerView.setHasFixedSize(true);
		imageRecyclerView.setLayoutManager(gridLayoutManager);
		imageAdapter=new ProductionImageAdapter(this);
		imageRecyclerView.setAdapter(imageAdapter);
		((SimpleItemAnimator) imageRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		imageAdapter.setOnItemClickListener(new GridItemClickListener(this));
		imageAdapter.setOnItemLongClickListener(new GridItemLongClickListener(this));

		// The grid is hidden by the call and the load is asynchronous, so the folders arrive after
		// onCreate returns. The receiver registered below may see broadcasts before or after that.
		checkPermissionAndLoad();

		getWindow().setBackgroundDrawable(null);

		// Five actions are handled by actionReceiver. LocalBroadcastManager keeps them within this
		// process, and onDestroy unregisters the receiver.
		IntentFilter filter = new IntentFilter();
		// add action
		filter.addAction("finish_activity");
		filter.addAction("reload_image_from_sdcard");
		filter.addAction("show_folder_image");
		filter.addAction("dismiss_progressdialog");
		filter.addAction("receiver_finish");

		LocalBroadcastManager.getInstance(ImageProductionActivity.this).registerReceiver(actionReceiver, filter);

		Intent intent2 = getIntent();
		if (null != intent2){
			String action = intent2.getAction();
			// When opened as a picker, the next tap returns the photo's URI through setResult
			// instead of opening an editor. openGridItem clears the flag after use.
			if (action != null && (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT))){
				PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("deal_with_third_party_gallery_photo", true).apply();
			}
		}

		// is_need_to_show_ad is consumed once: whatever the random draw gives, it is set back to
		// false, so the check runs at most once per request. Both branches read
		// fb_show_interval_times with the same rules as the back handler.
		if (AdGate.isSecondaryFlavor(getPackageName()) || AdGate.isQuaternaryFlavor(getPackageName())  || AdGate.isCoinFlavor(getPackageName()) || AdGate.isTertiaryFlavor(getPackageName()) || AdGate.isQuinaryFlavor(getPackageName())){
			if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_need_to_show_ad",false)){
				int ad_rate=Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
				if (adRandom.nextInt(ad_rate)==0 && 1 == 0 && 1 == 0 && 0 != 0){
				}
				PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_need_to_show_ad",false).apply();
			}
		}else if (AdGate.isPrimeAdFlavor(getPackageName())){
			if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_need_to_show_ad",false)){
				int ad_rate=Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
				if (adRandom.nextInt(ad_rate)==0 && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month",false)
						&& (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getLong("fb_loading_ad_show_time", 0L)) / 1000L > 11L){
					if (0 != 0) {
						LoadingAdHelper.show(ImageProductionActivity.this);
						getWindow().getDecorView().postDelayed(new Runnable() {
							@Override
							public void run() {
								getWindow().getDecorView().postDelayed(new Runnable() {
									@Override
									public void run() {
										LoadingAdHelper.dismiss();
									}
								}, 1000L);
							}
						}, 300L);
					} else if (0 != 0) {
						LoadingAdHelper.show(ImageProductionActivity.this);
						getWindow().getDecorView().postDelayed(new Runnable() {
							@Override
							public void run() {
								getWindow().getDecorView().postDelayed(new Runnable() {
									@Override
									public void run() {
										LoadingAdHelper.dismiss();
									}
								}, 1000L);
							}
						}, 300L);
					} else if (0 != 0) {
						LoadingAdHelper.show(ImageProductionActivity.this);
						getWindow().getDecorView().postDelayed(new Runnable() {
							@Override
							public void run() {
								getWindow().getDecorView().postDelayed(new Runnable() {
									@Override
									public void run() {
										LoadingAdHelper.dismiss();
									}
								}, 1000L);
							}
						}, 300L);
					}
				}
				PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_need_to_show_ad",false).apply();
			}
		}

		// use_default_theme, true by default, selects the white palette and the default icons;
		// false selects the black palette with the dark_ icons.
		if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("use_default_theme",true)){
			rootView.setBackgroundColor(Color.WHITE);
			topBarLayout.setBackgroundColor(Color.WHITE);
			tabStrip.setBackgroundColor(Color.WHITE);
			viewPager.setBackgroundColor(Color.WHITE);
			folderNameText.setTextColor(0xff595655);
			selectCountText.setTextColor(0xff595655);
			backIcon.setImageResource(R.drawable.ic_gallery_back_arrow);
			closeIcon.setImageResource(R.drawable.ic_gallery_close_choose);
			shareButton.setImageResource(R.drawable.share_icon);
			favoriteButton.setImageResource(R.drawable.ic_favorite_default);
			deleteButton.setImageResource(R.drawable.delete_icon);
		}else {
			rootView.setBackgroundColor(Color.BLACK);
			topBarLayout.setBackgroundColor(Color.BLACK);
			tabStrip.setBackgroundColor(Color.BLACK);
			viewPager.setBackgroundColor(Color.BLACK);
			folderNameText.setTextColor(0xff8e8e8e);
			selectCountText.setTextColor(0xff8e8e8e);
			backIcon.setImageResource(R.drawable.dark_back_icon);
			closeIcon.setImageResource(R.drawable.dark_close_icon);
			shareButton.setImageResource(R.drawable.dark_share_icon);
			favoriteButton.setImageResource(R.drawable.dark_favorite_icon);
			deleteButton.setImageResource(R.drawable.dark_delete_icon);
		}
	}

	/**
	 * A pager that can block swiping; setIsCanScroll(true) is called whenever the folder page is
	 * shown again.
	 */
	CustomViewPager viewPager;
	AdvancedPagerSlidingTabStrip tabStrip;
	/**
	 * Holds exactly the two pages added in onCreate; TabPagerAdapter reports its size as the page
	 * count.
	 */
	private ArrayList<RecyclerView> pageViews = new ArrayList<>();
	LinearLayout primeLayout;
	RelativeLayout backButton;
	RelativeLayout closeButton;
	FrameLayout scrollToTopLayout;
	TextView folderNameText;
	RecyclerView imageRecyclerView;
	private RecyclerView folderRecyclerView;
	ImageView shareButton;
	ImageView deleteButton;
	ImageView favoriteButton;
	TextView selectCountText;
	LinearLayout coinLayout;
	/**
	 * When true, reloadImages opens folder 1 instead of looking up the last folder by name.
	 * onFolderSelected and onDestroy set it false.
	 */
	boolean isFolderSelected;
	/**
	 * Shown by the delete path up to API 29 and hidden by the dismiss_progressdialog broadcast.
	 */
	ProgressDialog progressDialog;
	/**
	 * True while the folder page is the visible page after a back step; false once a folder is
	 * picked.
	 */
	boolean isFolderListShown;

	/** Whether the favorites list held any entry when the screen last started; onStop reads it. */
	boolean hadFavorites;

	@Override
	public void onStart() {
		super.onStart();
		hadFavorites = FavoriteImageManager.favoriteImages.size() > 0;

		// A reload was requested through requestReload while the screen was in the background.
		if (needReload){
			needReload = false;
			checkPermissionAndLoad();
		}

		// is_reload_image_from_sdcard is a one-shot flag: a true value starts a reload and is
		// cleared right after.
		if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_reload_image_from_sdcard", false)){
			reloadImages();
			PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration dealConfiguration) {
		super.onConfigurationChanged(dealConfiguration);
	}

	/**
	 * The grid is hidden at alpha 0 first; a show_folder_image broadcast restores it. From API 23,
	 * WRITE_EXTERNAL_STORAGE is checked at runtime and requested when missing, and the load then
	 * waits for onRequestPermissionsResult. Below API 23 the permission is granted at install, so
	 * the folders load at once.
	 */
	private void checkPermissionAndLoad() {
		if (imageRecyclerView != null) {
			imageRecyclerView.setAlpha(0.0f);
		}

		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					REQUEST_CODE_PERMISSION);
		} else {
			loadFolders();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode==REQUEST_CODE_PERMISSION){
			if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
				loadFolders();
			}else{
				new AlertDialog.Builder(this).setCancelable(false)
						.setTitle("Tip")
						.setMessage("Storage read/write permission is required to save photos")
						.setNegativeButton("Cancel", new PermissionCancelClickListener(this))
						.setPositiveButton("Ok", new PermissionSettingsClickListener(this)).show();
			}
		}
	}

	/**
	 * The callback stores the list first, then posts the view work to the UI thread. A null or
	 * empty list shows nothing, so the grid stays at alpha 0. Otherwise folder 1 goes to the grid
	 * and the full list to the folder page.
	 */
	private void loadFolders() {
		ImageFolderLoader.load(this, new ImageFolderLoader.OnLoadListener() {
			@Override
			public void onLoaded(ArrayList<ImageFolder> folders) {
				folderList = folders;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (folderList != null && !folderList.isEmpty()) {
							showFolder(ImageProductionActivity.this, folderList.get(1));
							showFolderList(ImageProductionActivity.this);
						}
					}
				});
			}
		});
	}

	/**
	 * Same load as loadFolders, but it tries to reopen the folder shown before. The grid is hidden
	 * first and shown again by a show_folder_image broadcast. showFolderList runs after the
	 * choice, so the folder page gets the index and flag set during the search.
	 */
	final void reloadImages(){
		if (imageRecyclerView != null) {
			imageRecyclerView.setAlpha(0.0f);
		}

		ImageFolderLoader.load(this, new ImageFolderLoader.OnLoadListener() {
			@Override
			public void onLoaded(ArrayList<ImageFolder> folders) {
				folderList = folders;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (folderList != null && !folderList.isEmpty()) {
							int size = folderList.size();
							// Example: folders [A, B, C], currentFolderName "C" and packageName
							// equal to PACKAGE_D give index 2: C is shown and highlighted. With a
							// package outside the eleven listed constants nothing matches and
							// folder 1 is shown. Each match calls showFolder, so with duplicate
							// names the last match is shown.
							if (isFolderSelected){
								showFolder(ImageProductionActivity.this, folderList.get(1));
							}else {
								// reopen the folder that was shown before the reload
								for (int i = 0; i < size; i++) {
									String folderName = folderList.get(i).name;
									if (folderName != null) {
										if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_C)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}else if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_D)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}else if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_E)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}else if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_F)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}else if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_G)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}else if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_H)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}else if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_I)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}else if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_J)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}else if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_K)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}else if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_M)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}else if (folderName.equals(FavoriteImageManager.currentFolderName) && packageName.equals(InstalledAppsHelper.PACKAGE_L)) {
											isFolderPageSelected = true;
											selectedFolderIndex = i;
											showFolder(ImageProductionActivity.this, folderList.get(i));
										}
									}
								}

								// The fallback tests the flag, not whether a match was found. If
								// selectFolderPage set it earlier and no folder matched, no folder
								// is shown and the grid keeps its old content.
								if (!isFolderPageSelected){
									showFolder(ImageProductionActivity.this, folderList.get(1));
								}
							}
							showFolderList(ImageProductionActivity.this);
						}
					}
				});
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()== KeyEvent.ACTION_DOWN){
			if (imageAdapter.selectMode) {
				backButton.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.GONE);
				shareButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				favoriteButton.setVisibility(View.GONE);
				imageAdapter.selectMode = false;
				imageAdapter.anchorImage = null;
				imageAdapter.notifyDataSetChanged();
				imageAdapter.clearSelection();
				// The prime entry comes back only when select mode ends; while selecting it is
				// hidden through hidePrimeAndCoinViews.
				updatePrimeAndCoinViews();
			} else if (isShowingFolders) {
				tabStrip.setVisibility(View.VISIBLE);
				tabStrip.setAlpha(0.0f);
				viewPager.setCurrentItem(1);
				isShowingFolders = false;
				viewPager.setIsCanScroll(true);
				folderNameText.setText(getResources().getString(R.string.albums));
				isFolderListShown = true;
			} else {
				if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("notification", false)) {
					if (AdGate.isSecondaryFlavor(getPackageName()) || AdGate.isCoinFlavor(getPackageName()) || AdGate.isQuaternaryFlavor(getPackageName()) ||
							AdGate.isTertiaryFlavor(getPackageName()) || AdGate.isQuinaryFlavor(getPackageName())){
						// Same rules for fb_show_interval_times as in the back button handler: any
						// text that is not an integer of at least 1 makes this call throw.
						int ad_rate = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
						if (random.nextInt(ad_rate)==0 && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month",false)){
							long oldLastShowTime = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getLong("ad_request_album_back_time", System.currentTimeMillis());
							long currentTime = System.currentTimeMillis();
							if ((currentTime-oldLastShowTime)/1000<=30){
								String time = String.valueOf((currentTime-oldLastShowTime)/1000);
							}
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
						}
					}else if (AdGate.isPrimeAdFlavor(getPackageName())){
						int ad_rate=Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
						if (random.nextInt(ad_rate)==0 && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month",false)){
							long oldLastShowTime = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getLong("ad_request_album_back_time", System.currentTimeMillis());
							long currentTime = System.currentTimeMillis();
							if ((currentTime-oldLastShowTime)/1000<=30){
								String time = String.valueOf((currentTime-oldLastShowTime)/1000);
							}
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
						}
					}
					// Leaving after a launch from a notification marks the process for killing and
					// asks for the main screen by broadcast; this screen is not finished here.
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_need_to_kill_process_when_enter_from_notification",true).apply();
					LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("start_main_activity"));
				}else {
					if (AdGate.isSecondaryFlavor(getPackageName()) || AdGate.isCoinFlavor(getPackageName()) || AdGate.isQuaternaryFlavor(getPackageName()) ||
							AdGate.isTertiaryFlavor(getPackageName()) || AdGate.isQuinaryFlavor(getPackageName())){
						int ad_rate = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
						if (random.nextInt(ad_rate)==0 && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month",false)){
							long oldLastShowTime = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getLong("ad_request_album_back_time", System.currentTimeMillis());
							long currentTime = System.currentTimeMillis();
							if ((currentTime-oldLastShowTime)/1000<=30){
								String time = String.valueOf((currentTime-oldLastShowTime)/1000);
							}
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
						}
					}else if (AdGate.isPrimeAdFlavor(getPackageName())){
						int ad_rate=Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
						if (random.nextInt(ad_rate)==0 && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month",false)){
							long oldLastShowTime = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getLong("ad_request_album_back_time", System.currentTimeMillis());
							long currentTime = System.currentTimeMillis();
							if ((currentTime-oldLastShowTime)/1000<=30){
								String time = String.valueOf((currentTime-oldLastShowTime)/1000);
							}
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
						}
					}
					// Leaving normally also clears the ten entry-mode flags, as the back button
					// handler does.
					LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("finish_production_activity"));
					finish();
					overridePendingTransition(0, R.anim.activity_out);
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_edit", false).apply();
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_cutout", false).apply();
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_beautify", false).apply();
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_adjustbody", false).apply();
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_instagram", false).apply();
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_instagram_reselect_photo", false).apply();
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_double_exposure_src", false).apply();
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_double_exposure_dst", false).apply();
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_artist", false).apply();
					PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_edit_pro", false).apply();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();

		if ((PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad",false) || PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month",false)) && primeLayout != null){
			primeLayout.setVisibility(View.GONE);
		}

		if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_edit", false)){
			reloadImages();
		}else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_cutout", false)){
			reloadImages();
		}else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_beautify", false)){
			reloadImages();
		}else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_adjustbody", false)){
			reloadImages();
		}else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_instagram", false)){
			reloadImages();
		}else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_instagram_reselect_photo", false)){
			reloadImages();
		}else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_double_exposure_src", false)){
			reloadImages();
		}else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_double_exposure_dst", false)){
			reloadImages();
		}else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_artist", false)){
			reloadImages();
		}else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_edit_pro", false)){
			reloadImages();
		}

		if (AdGate.isCoinFlavor(getPackageName())){
			// The coin count defaults to 20 when nothing has been stored; coinText is null outside
			// the coin flavor.
			int correspondCoinQuantity = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getInt("coin_quantity", 20);
			if (coinText != null){
				coinText.setText(String.valueOf(correspondCoinQuantity));
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Restores the grid position stored by openGridItem, once per flag. The flag is cleared
			// even when scrolling throws, so a bad position is not retried on every focus change.
			getWindow().getDecorView().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_select_image_from_gallery", false)) {
							// The stored value is the grid adapter position that openGridItem
							// saved, not the index within the photo list, so it matches the grid
							// directly.
							int scrollFocusPosition = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getInt("select_photo_position", 0);
							imageRecyclerView.scrollToPosition(scrollFocusPosition);
							PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
						}
					}catch (Exception e){
						PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
					}
				}
			}, 200);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isFolderPageSelected = false;
	}

	@Override
	public void onStop() {
		super.onStop();

		// The table is dropped and recreated, then every favorite is inserted again, so it mirrors
		// the list. An empty list empties the table only when the screen started with favorites,
		// as a list that was never read from the table is empty too.
		// favorite_path is the primary key: insert returns -1 instead of throwing for a duplicate,
		// so a second copy is dropped.
		try {
			if (FavoriteImageManager.favoriteImages != null && (FavoriteImageManager.favoriteImages.size() > 0 || hadFavorites)) {
				SQLiteDatabase database = FavoriteDbHelper.getInstance(ImageProductionActivity.this).getWritableDatabase();
				database.execSQL("DROP TABLE IF EXISTS favorite_table");
				database.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");

				int imagesCount = FavoriteImageManager.favoriteImages.size();
				for (int i = 0; i < imagesCount; i++) {
					ContentValues favoriteValues = new ContentValues();
					favoriteValues.put("favorite_path", FavoriteImageManager.favoriteImages.get(i).path);
					favoriteValues.put("favorite_time", FavoriteImageManager.favoriteImages.get(i).time);
					favoriteValues.put("favorite_duration", FavoriteImageManager.favoriteImages.get(i).duration);
					// Example: favorites [a, b, a] give the rows a and b; the second a fails on
					// the key and is skipped.
					database.insert("favorite_table", null, favoriteValues);
				}
			}
		}catch (SQLException e){}catch (Exception e){}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (actionReceiver != null) {
			LocalBroadcastManager.getInstance(ImageProductionActivity.this).unregisterReceiver(actionReceiver);
		}
		FavoriteImageManager.currentFolderName = null;
		isFolderSelected = false;
		PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("notification",false).apply();
	}

	/**
	 * Drives the random draws in both back paths; adRandom serves the draw in onCreate.
	 */
	Random random = new Random();
	/**
	 * Handles the five actions registered in onCreate. finish_activity and receiver_finish both
	 * close the screen; onActivityResult itself sends finish_activity, so a delete that leaves no
	 * photos closes this screen through here. show_folder_image restores the alpha that loading
	 * and folder selection set to 0.
	 */
	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent){
				String action = intent.getAction();
				if (action.equals("finish_activity") || action.equals("receiver_finish")) {
					ImageProductionActivity.this.finish();
					ImageProductionActivity.this.overridePendingTransition(0, R.anim.activity_out);
				} else if  (action.equals("reload_image_from_sdcard")){
					reloadImages();
				} else if  (action.equals("show_folder_image")){
					if (viewPager != null) {
						viewPager.setAlpha(1.0f);
					}

					if (imageRecyclerView != null) {
						imageRecyclerView.setAlpha(1.0f);
					}
				}else if (action.equals("dismiss_progressdialog")){
					if (progressDialog != null){
						if (progressDialog.isShowing()){
							progressDialog.dismiss();
						}
					}
				}
			}
		}
	};

	/**
	 * Serves the two RecyclerViews built in onCreate. They are created once, and the same instance
	 * is added to and removed from the container, never rebuilt. Tabs show icons only: position 0
	 * is the photo icon and any other position the album icon, each with a selected variant.
	 */
	private class TabPagerAdapter extends PagerAdapter implements AdvancedPagerSlidingTabStrip.IconProvider{
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view=pageViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			container.removeView(pageViews.get(position));
		}

		@Override
		public Rect getIconBounds() {
			// Each tab icon is a 32 dp square, converted to pixels for the current density.
			return new Rect(0, 0, (int)DensityUtil.dpToPx(ImageProductionActivity.this,32.0F),(int)DensityUtil.dpToPx(ImageProductionActivity.this,32.0F));
		}

		@Override
		public Object getSelectedIcon(int position) {
			if (position==0){
				return R.drawable.ic_gallery_photo_select;
			}else {
				return R.drawable.ic_gallery_album_select;
			}
		}

		@Override
		public Object getIcon(int position) {
			if (position==0){
				return R.drawable.ic_gallery_photo;
			}else {
				return R.drawable.ic_gallery_album;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position==0){
				// Both titles are a single space, so the tabs carry no visible text.
				return " ";
			}else {
				return " ";
			}
		}
	}

	/**
	 * Restores the prime entry when select mode ends, unless ads were removed or prime was bought.
	 * The coin entry stays hidden either way. hidePrimeAndCoinViews is the hiding counterpart.
	 */
	final void updatePrimeAndCoinViews(){
		if (!PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad",false)
				&& !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month",false)
				&& (AdGate.isPrimeFlavor(getPackageName()) || AdGate.isPrimeAdFlavor(getPackageName())) && primeLayout != null){
			primeLayout.setVisibility(View.VISIBLE);
		}
		if (AdGate.isCoinFlavor(getPackageName()) && coinLayout != null){
			coinLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 is the system delete confirmation started by GalleryDeleteConfirmClickListener. A
		// cancel returns RESULT_CANCELED and leaves the selection as it is.
		if (requestCode ==REQUEST_CODE_REMOVE_REQUEST&& resultCode==Activity.RESULT_OK){
			try {
				if (pendingDeleteUris!=null&&pendingDeleteUris.size()>0){
					for (int i=0;i<pendingDeleteUris.size();i++){
						// Each pending content URI is deleted through the content resolver. An
						// exception stops the loop and moves to the catch block below, which then
						// runs the bookkeeping without the remaining deletes.
						getApplicationContext().getContentResolver().delete(pendingDeleteUris.get(i), null, null);
					}

					ArrayList<Image> selectedImages = imageAdapter.selectedImages;
					if (selectedImages.size()>0){
						for (int j = 0; j < selectedImages.size(); j++) {
							String path = selectedImages.get(j).path;
							// For each deleted path a media scan is started and a preference
							// stored under the path itself as its key is removed.
							new FileUtils.MediaScanner(getApplicationContext(), path);
							if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString(path, null) != null) {
								PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().remove(path).apply();
							}

							try {
								if (FavoriteImageManager.favoriteImages.size() > 0) {
									int favoriteImagesSize = FavoriteImageManager.favoriteImages.size();
									// Favorites are walked from the end so that removing entry k
									// does not shift the entries still to be visited; every entry
									// with the same path is removed.
									for (int k = favoriteImagesSize - 1; k >= 0; k--) {
										if (FavoriteImageManager.favoriteImages.get(k).path.equals(path)){
											FavoriteImageManager.favoriteImages.remove(k);
										}
									}
								}
							}catch (Exception e){}
						}
					}

					ArrayList<Image> allImages = imageAdapter.images;
					int allImagesSize = allImages.size();
					int videoCount = 0;
					if (allImagesSize > 0) {
						for (int m = 0; m < allImagesSize; m++) {
							// Type 0 entries are counted as videos; openGridItem treats type 1 as
							// photos.
							if (allImages.get(m).type == 0) {
								videoCount++;
							}
						}
					}

					// Decides whether photos remain. Example: 10 grid items of which 3 are type 0,
					// with 4 selected: 10 - 4 = 6 > 3, so the screen stays and reloads. With 5
					// items, 2 of type 0 and 3 selected: 5 - 3 = 2 is not greater than 2, so the
					// screen closes and openFolder is called. The selected count is subtracted
					// whatever the types of the selected items.
					if (allImagesSize - selectedImages.size() > videoCount) {
						hasDeletedImages = true;
					} else {
						hasDeletedImages = false;
					}

					if (!hasDeletedImages) {
						hasDeletedImages = false;
						// This screen also receives finish_activity through actionReceiver, so it
						// closes here. The remembered folder name is cleared, and the next launch
						// starts from folder 1.
						LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("finish_activity"));
						FavoriteImageManager.openFolder(ImageProductionActivity.this, folderPath);
						FavoriteImageManager.currentFolderName = null;
					} else {
						if (imageRecyclerView != null) {
							imageRecyclerView.setAlpha(0.0f);
						}

						// The staying branch leaves select mode like the other paths, restores the
						// title from the remembered folder name or the albums label, and reloads
						// so the grid drops the deleted items.
						backButton.setVisibility(View.VISIBLE);
						closeButton.setVisibility(View.GONE);
						shareButton.setVisibility(View.GONE);
						deleteButton.setVisibility(View.GONE);
						favoriteButton.setVisibility(View.GONE);
						updatePrimeAndCoinViews();

						imageAdapter.selectMode = false;
						imageAdapter.anchorImage = null;
						imageAdapter.notifyDataSetChanged();
						if (FavoriteImageManager.currentFolderName != null){
							folderNameText.setText(FavoriteImageManager.currentFolderName);
						}else{
							folderNameText.setText(getResources().getString(R.string.albums));
						}

						hasDeletedImages = false;
						reloadImages();
					}
					// The selection is cleared only after both branches have read its size and
					// paths.
					imageAdapter.selectedImages.clear();
				}
			}catch (Exception e){
				// the deletion failed part way, still clean up the selection
				try {
					// Repeats the success path's bookkeeping without the content resolver deletes.
					// A second failure is swallowed, and the selection may then stay as it was.
					ArrayList<Image> selectedImages = imageAdapter.selectedImages;
					if (selectedImages.size()>0){
						for (int j = 0; j < selectedImages.size(); j++) {
							String path = selectedImages.get(j).path;
							new FileUtils.MediaScanner(getApplicationContext(), path);
							if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString(path, null) != null) {
								PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().remove(path).apply();
							}

							try {
								if (FavoriteImageManager.favoriteImages.size() > 0) {
									int favoriteImagesSize = FavoriteImageManager.favoriteImages.size();
									for (int k = favoriteImagesSize - 1; k >= 0; k--) {
										if (FavoriteImageManager.favoriteImages.get(k).path.equals(path)){
											FavoriteImageManager.favoriteImages.remove(k);
										}
									}
								}
							}catch (Exception ee){}
						}

					}

					ArrayList<Image> allImages = imageAdapter.images;
					int allImagesSize = allImages.size();
					int videoCount = 0;
					if (allImagesSize > 0) {
						for (int m = 0; m < allImagesSize; m++) {
							if (allImages.get(m).type == 0) {
								videoCount++;
							}
						}
					}

					if (allImagesSize - selectedImages.size() > videoCount) {
						hasDeletedImages = true;
					} else {
						hasDeletedImages = false;
					}

					if (!hasDeletedImages) {
						hasDeletedImages = false;
						LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("finish_activity"));
						FavoriteImageManager.openFolder(ImageProductionActivity.this, folderPath);
						FavoriteImageManager.currentFolderName = null;
					} else {
						if (imageRecyclerView != null) {
							imageRecyclerView.setAlpha(0.0f);
						}

						backButton.setVisibility(View.VISIBLE);
						closeButton.setVisibility(View.GONE);
						shareButton.setVisibility(View.GONE);
						deleteButton.setVisibility(View.GONE);
						favoriteButton.setVisibility(View.GONE);
						updatePrimeAndCoinViews();

						imageAdapter.selectMode = false;
						imageAdapter.anchorImage = null;
						imageAdapter.notifyDataSetChanged();
						if (FavoriteImageManager.currentFolderName != null){
							folderNameText.setText(FavoriteImageManager.currentFolderName);
						}else{
							folderNameText.setText(getResources().getString(R.string.albums));
						}

						hasDeletedImages = false;
						reloadImages();
					}
					imageAdapter.selectedImages.clear();
				}catch (Exception ee){

				}
			}
		}
	}

	/**
	 * Shows one folder in the grid: remembers it, jumps to the top and hands its images to the
	 * adapter through a ShowFolderImagesTask task. A null folder, or a call before the adapter
	 * exists, is ignored.
	 */
	static void showFolder(ImageProductionActivity activity, ImageFolder folder) {
		if (folder != null && activity.imageAdapter != null) {
			activity.currentFolder = folder;
			activity.imageRecyclerView.scrollToPosition(0);
			ProductionImageAdapter adapter = activity.imageAdapter;
			ArrayList<Image> images = folder.images;
			new ShowFolderImagesTask(adapter, images).execute(new Void[0]);
		}
	}

	/**
	 * Keeps the first of each group of equal elements in their original order, comparing with
	 * equals through contains, so the cost grows with the square of the length. Example: [a, b, a,
	 * c] gives [a, b, c]. The input list is left unchanged.
	 */
	static ArrayList removeDuplicates(ArrayList list) {
		ArrayList newList = new ArrayList();
		for (Object object : list) {
			if (!newList.contains(object)) {
				newList.add(object);
			}
		}
		return newList;
	}

	/**
	 * Opens the item at a grid position. The target comes first from picker mode, then from the
	 * first of the ten entry-mode flags that is true, and otherwise from the photo viewer. Any
	 * exception, such as a position outside the list, is swallowed and nothing opens.
	 */
	static void openGridItem(ImageProductionActivity activity, int position) {
		try {
			if (activity.imageAdapter == null || position == -1) {
				return;
			}
			ArrayList<Image> allImages = activity.imageAdapter.images;
			String clickedPath = allImages.get(position).path;
			ArrayList<Image> photoList = new ArrayList<>();
			// Only type 1 items are photos here; the viewer and the editors receive paths from
			// this filtered list.
			for (Image image : allImages) {
				if (image.type == 1) {
					photoList.add(image);
				}
			}
			ArrayList<String> photoPaths = new ArrayList<>();
			for (Image image : photoList) {
				photoPaths.add(image.path);
			}
			int size = photoList.size();
			int photoIndex = 0;
			// photoIndex is the index of the clicked path in the photo list, or 0 when it is
			// missing. Example: items [v1, p1, p2, v2, p3] and position 4 give the photo list [p1,
			// p2, p3] and photoIndex 2. A tap on v1 at position 0 finds no match and opens p1.
			// With no photos at all, photoPaths.get(0) throws and nothing opens.
			for (int i = 0; i < size; i++) {
				String path = photoList.get(i).path;
				if (path != null) {
					if (path.equals(clickedPath)) {
						photoIndex = i;
					}
				} else {
					photoIndex = 0;
				}
			}
			// The title on screen is stored as the folder name, so a later reloadImages can reopen
			// the same folder. An empty title keeps the previous name.
			if (activity.folderNameText != null) {
				String folderName = activity.folderNameText.getText().toString();
				if (!TextUtils.isEmpty(folderName)) {
					FavoriteImageManager.currentFolderName = folderName;
				}
			}
			// Picker mode takes priority over every entry-mode flag. The photo's URI is returned
			// with RESULT_OK; when no URI can be built, the screen finishes without setting a
			// result. The flag is cleared after use, so the next launch opens editors as usual.
			if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("deal_with_third_party_gallery_photo", false)) {
				File file = new File(photoPaths.get(photoIndex));
				Uri uri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileUtils.getImageContentUri(activity, file.getAbsolutePath());
				} else {
					uri = Uri.fromFile(file);
				}
				if (uri != null) {
					Intent intent = new Intent();
					intent.setData(uri);
					activity.setResult(Activity.RESULT_OK, intent);
				}
				activity.finish();
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("deal_with_third_party_gallery_photo", false).apply();
				return;
			}
			// Each entry mode below first rejects non-image paths with a toast. That early return
			// also skips the progress-dismiss post at the end of this method.
			if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_edit", false)) {
				try {
					String path = photoPaths.get(photoIndex);
					if (!FileUtils.isImage(path)) {
						ToastHelper.makeText(activity, R.string.select_picture_tip, Toast.LENGTH_SHORT).show();
						return;
					}
					EditImageActivity.start(activity, path, "", "single_image_to_edit");
				} catch (Exception e) {}
			} else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_cutout", false)) {
				try {
					String path = photoPaths.get(photoIndex);
					if (!FileUtils.isImage(path)) {
						ToastHelper.makeText(activity, R.string.select_picture_tip, Toast.LENGTH_SHORT).show();
						return;
					}
					if (path != null) {
						// The cut-out screen is started for result with code 368, with a border
						// color, no crop, and an intro only when the builder's intro field is set.
						CutOutLauncher.Builder builder = new CutOutLauncher.Builder((byte) 0);
						builder.source = path;
						builder.bordered = true;
						builder.crop = false;
						Intent intent = new Intent();
						intent.setClass(activity, CutOutActivity.class);
						if (builder.source != null) {
							intent.putExtra("CUTOUT_EXTRA_SOURCE", builder.source);
						}
						if (builder.bordered) {
							intent.putExtra("CUTOUT_EXTRA_BORDER_COLOR", builder.borderColor);
						}
						if (builder.crop) {
							intent.putExtra("CUTOUT_EXTRA_CROP", true);
						}
						if (builder.intro) {
							intent.putExtra("CUTOUT_EXTRA_INTRO", true);
						}
						activity.startActivityForResult(intent, 368);
						activity.overridePendingTransition(R.anim.activity_in, 0);
					} else {
						ToastHelper.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {}
			} else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_beautify", false)) {
				try {
					String path = photoPaths.get(photoIndex);
					if (!FileUtils.isImage(path)) {
						ToastHelper.makeText(activity, R.string.select_picture_tip, Toast.LENGTH_SHORT).show();
						return;
					}
					BeautyActivity.launch(activity, path, "", "single_image_to_beauty");
				} catch (Exception e) {}
			} else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_adjustbody", false)) {
				try {
					if (!FileUtils.isImage(photoPaths.get(photoIndex))) {
						ToastHelper.makeText(activity, R.string.select_picture_tip, Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e) {}
			} else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_instagram", false)) {
				try {
					String path = photoPaths.get(photoIndex);
					if (!FileUtils.isImage(path)) {
						ToastHelper.makeText(activity, R.string.select_picture_tip, Toast.LENGTH_SHORT).show();
						return;
					}
					SquarePhotoActivity.launch(activity, path, "");
				} catch (Exception e) {}
			} else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_instagram_reselect_photo", false)) {
				try {
					String path = photoPaths.get(photoIndex);
					if (!FileUtils.isImage(path)) {
						ToastHelper.makeText(activity, R.string.select_picture_tip, Toast.LENGTH_SHORT).show();
						return;
					}
					// This mode and the two double-exposure modes store the chosen path under
					// their own preference key and finish, leaving the screen underneath to read
					// it.
					PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("instagram_reselect_photo_path", path).apply();
					activity.finish();
					activity.overridePendingTransition(0, R.anim.activity_out);
				} catch (Exception e) {}
			} else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_double_exposure_src", false)) {
				try {
					String path = photoPaths.get(photoIndex);
					if (!FileUtils.isImage(path)) {
						ToastHelper.makeText(activity, R.string.select_picture_tip, Toast.LENGTH_SHORT).show();
						return;
					}
					PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("src_gallery_path", path).apply();
					activity.finish();
					activity.overridePendingTransition(0, R.anim.activity_out);
				} catch (Exception e) {}
			} else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_double_exposure_dst", false)) {
				try {
					String path = photoPaths.get(photoIndex);
					if (!FileUtils.isImage(path)) {
						ToastHelper.makeText(activity, R.string.select_picture_tip, Toast.LENGTH_SHORT).show();
						return;
					}
					PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("dst_gallery_path", path).apply();
					activity.finish();
					activity.overridePendingTransition(0, R.anim.activity_out);
				} catch (Exception e) {}
			} else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_artist", false)) {
				try {
					if (!FileUtils.isImage(photoPaths.get(photoIndex))) {
						ToastHelper.makeText(activity, R.string.select_picture_tip, Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e) {}
			} else if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_edit_pro", false)) {
				try {
					String path = photoPaths.get(photoIndex);
					if (!FileUtils.isImage(path)) {
						ToastHelper.makeText(activity, R.string.select_picture_tip, Toast.LENGTH_SHORT).show();
						return;
					}
					ColorCorrectionActivity.launch(activity, path, "");
				} catch (Exception e) {}
			} else {
				// The viewer gets the photo paths through the static ImageListLoader and starts at
				// photoIndex. The grid position is saved separately for the scroll restore in
				// onWindowFocusChanged.
				ImageListLoader.setImagePaths(photoPaths);
				Intent intent = new Intent(activity, ShowProductionImageActivity.class);
				intent.putExtra("select_image_from_where", "select_image_from_gallery");
				intent.putExtra("select_position", photoIndex);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.activity_in, 0);
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("select_photo_position", position).apply();
			}
			// Runs 300 ms after any branch that did not return early, picker mode excepted.
			activity.getWindow().getDecorView().postDelayed(new DismissProgressRunnable(activity), 300L);
		} catch (Exception e) {
		}
	}

	/**
	 * Counterpart of updatePrimeAndCoinViews for when select mode starts. It hides the prime entry
	 * only where updatePrimeAndCoinViews would show it, and always hides the coin entry in the
	 * coin flavor.
	 */
	static void hidePrimeAndCoinViews(ImageProductionActivity activity) {
		if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false)
				&& !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)
				&& (AdGate.isPrimeFlavor(activity.getPackageName()) || AdGate.isPrimeAdFlavor(activity.getPackageName())) && activity.primeLayout != null) {
			activity.primeLayout.setVisibility(View.GONE);
		}
		if (AdGate.isCoinFlavor(activity.getPackageName()) && activity.coinLayout != null) {
			activity.coinLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the system details screen of this app, where storage permission can be granted by
	 * hand.
	 */
	static void openAppSettings(ImageProductionActivity activity) {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent);
	}

	/**
	 * Builds a new folder adapter on every call, taking the current isFolderPageSelected and
	 * selectedFolderIndex, so it must run after reloadImages has set them. A null or empty list
	 * leaves the folder page as it was.
	 */
	static void showFolderList(final ImageProductionActivity activity) {
		if (activity.folderList != null && !activity.folderList.isEmpty()) {
			activity.folderRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
			ProductionFolderAdapter adapter = new ProductionFolderAdapter(activity, activity.folderList, activity.isFolderPageSelected, activity.selectedFolderIndex);
			adapter.setOnFolderSelectListener(new ProductionFolderAdapter.OnFolderSelectListener() {
				@Override
				public void onFolderSelected(ImageFolder folder) {
					activity.tabStrip.setVisibility(View.GONE);
					activity.viewPager.setAlpha(0.0f);
					activity.imageRecyclerView.setAlpha(0.0f);

					activity.isShowingFolders = true;
					activity.isFolderSelected = false;
					activity.isFolderListShown = false;
					activity.imageAdapter.selectMode = false;
					activity.imageAdapter.anchorImage = null;
					activity.imageAdapter.clearSelection();
					activity.imageAdapter.notifyDataSetChanged();
					activity.shareButton.setVisibility(View.GONE);
					activity.deleteButton.setVisibility(View.GONE);
					activity.favoriteButton.setVisibility(View.GONE);
					activity.closeButton.setVisibility(View.GONE);
					activity.backButton.setVisibility(View.VISIBLE);
					activity.updatePrimeAndCoinViews();

					FavoriteImageManager.currentFolderName = folder.name;
					activity.folderNameText.setText(FavoriteImageManager.currentFolderName);
					if (folder.name.equals(activity.getResources().getString(R.string.my_favorite))) {
					}
					activity.viewPager.setCurrentItem(0);
					showFolder(activity, folder);
				}
			});
			activity.folderRecyclerView.setAdapter(adapter);
		}
	}
}
