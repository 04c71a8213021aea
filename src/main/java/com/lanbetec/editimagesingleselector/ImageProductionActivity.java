/*
 * Shows the images of one chosen folder in a three-column grid, with a slide-up folder list for
 * switching folders, an edit mode for selecting and deleting images, and a date label that fades
 * in while scrolling. onCreate works out a preferred folder name, wires the listeners, then loads
 * folders either at once or after the storage permission request with code 17 is granted.
 * loadFolders picks the folder to show by matching that name, then setupFolderList builds the
 * folder list using the same match state. Tapping an image stores every path of the current folder
 * in ImageListHolder and returns the tapped position as the activity result.
 */
package com.lanbetec.editimagesingleselector;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.base.common.utils.InstalledAppsHelper;
import com.base.common.utils.Logger;
import com.lanbetec.editimagesingleselector.loader.FolderLoader;
import com.lanbetec.editimagesingleselector.adapter.ProductionFolderAdapter;
import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter;
import com.lanbetec.editimagesingleselector.utils.FolderSelection;
import com.lanbetec.editimagesingleselector.utils.TimeFormatter;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.lanbetec.editimagesingleselector.entry.ImageFolder;
import com.lanbetec.editimagesingleselector.entry.ImageListHolder;

import java.util.ArrayList;

public class ImageProductionActivity extends AppCompatActivity {
    LinearLayout backButton, closeButton;
    private LinearLayout folderButton;
    TextView timeText, folderNameText, selectCountText;
    RecyclerView imageList, folderList;
    View maskView;
    ImageView deleteButton;

    ProductionImageAdapter imageAdapter;
    GridLayoutManager gridLayoutManager;

    String packageName;
    /**
     * Set when a loaded folder's name equals folderPath; handed to the folder adapter and cleared
     * in onPause so the next load matches again.
     */
    boolean folderMatched = false;
    /**
     * Index in folders of the matched folder; stays 0 when nothing has matched, which lines up
     * with the first folder being shown by default.
     */
    int selectedFolderIndex = 0;

    ArrayList<ImageFolder> folders;
    /**
     * Folder whose images the adapter holds; setFolder compares against it to skip reloading the
     * same folder.
     */
    ImageFolder currentFolder;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so hideTime runs where views may be touched.
     */
    Handler handler = new Handler();
    /**
     * Kept as one shared instance so showTime can cancel a pending hide with removeCallbacks
     * before posting a new one.
     */
    Runnable hideTimeTask = () -> hideTime();

    /**
     * These flags stop the show and hide animations from being started twice for the same state.
     */
    boolean folderListShowing;
    boolean timeShowing;
    boolean foldersLoaded;

    boolean wasSelected;
    private boolean hasSetup;
    /**
     * Holds a folder name, not a full path, and is compared with ImageFolder.name in loadFolders;
     * null means no preference.
     */
    String folderPath = null;
    private int mode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_production_activity_image_select);

        packageName = getPackageName();

        //获取从文件夹选择界面传递过来的文件夹名字
        if (getIntent().getStringExtra("folder_path") == null) {
            //记录用户最后一次点击的文件夹
            if (FolderSelection.lastFolderName != null) {
                // With no extra, fall back to the folder remembered from the last image pick, if
                // any.
                folderPath = FolderSelection.lastFolderName;
            }
        }
        else {
            //记录该文件夹，之后获取图片以这个为先
            folderPath = getIntent().getStringExtra("folder_path");
            //获取传递过来的真实名字
            int startIndex = folderPath.lastIndexOf("/");
            // Keeps only the last path segment: "/sdcard/DCIM/Camera" gives index 12 for the last
            // slash and so "Camera"; with no slash lastIndexOf returns -1 and the whole string is
            // kept.
            folderPath = folderPath.substring(startIndex + 1);
        }
        new StringBuilder("oncreate() - mImageFolderPath: ").append(folderPath);
        Logger.log();
        //初始化模式
        mode = 0;
        hasSetup = false;

        //获取控件
        backButton = findViewById(R.id.btn_back);
        folderButton = findViewById(R.id.btn_folder);
        closeButton = findViewById(R.id.btn_close);
        imageList = findViewById(R.id.rv_image);
        folderList = findViewById(R.id.rv_folder);
        folderNameText = findViewById(R.id.tv_folder_name);
        timeText = findViewById(R.id.tv_time);
        maskView = findViewById(R.id.masking);
        deleteButton = findViewById(R.id.delete_image);
        selectCountText = findViewById(R.id.select_count_text);

        //为控件设置监听的匿名实现的内部类
        //返回按钮
        backButton.setOnClickListener(v -> {
            // Back clears the remembered folder so the next visit starts fresh, and broadcasts so
            // the screen listening for "finish_production_activity" can close too; the transition
            // override must follow finish to take effect.
            hideFolderList();
            FolderSelection.lastFolderName = null;
            Intent intent1 = new Intent("finish_production_activity");
            LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(intent1);
            finish();
            ImageProductionActivity.this.overridePendingTransition(0, R.anim.activity_out);
        });
        //显示文件夹选择列表
        folderButton.setOnClickListener(new FolderButtonClickListener(this));
        //图片管理模式下的关闭按钮
        closeButton.setOnClickListener(v -> {
            // Leaves edit mode the same way the back key does: restore the back button, hide the
            // edit controls, redraw every cell, then drop the selection.
            imageAdapter.isEditMode = false;
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            imageAdapter.notifyDataSetChanged();
            imageAdapter.clearSelection();
        });
        //文件夹选择界面外的遮罩点击事件
        maskView.setOnClickListener(v -> {
            hideFolderList();
        });
        //图片列表滚动事件
        imageList.addOnScrollListener(new ShowTimeScrollListener(this));
        //删除图片
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        //创建一个网格布局,第一个参数为所属的activity下的对象,第二个参数为单行的元素的个数
        gridLayoutManager = new GridLayoutManager(this, 3);
        imageList.setLayoutManager(gridLayoutManager);
        imageAdapter = new ProductionImageAdapter(this);
        imageList.setAdapter(imageAdapter);
        //给imageList设置一个修改动画,false就是不显示修改动画
        ((SimpleItemAnimator) imageList.getItemAnimator()).setSupportsChangeAnimations(false);
        imageAdapter.setOnItemClickListener(new ImageClickListener(this));
        imageAdapter.setOnItemLongClickListener(new EditModeLongClickListener(this));
        //加载目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //检查SD卡是否挂载
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadFolders();
            } else {
                // Request code 17 must match the check in onRequestPermissionsResult, which
                // retries loadFolders on grant.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
            }
        }
        // Posted to the view's queue so it runs after onCreate returns rather than during it.
        folderList.post(new HideFolderListRunnable(this));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        getWindow().setBackgroundDrawable(null); //去掉窗口背景

        //注册退出当前界面的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_activity");
        // Registered here and unregistered in onDestroy, so the receiver is live for the whole
        // lifetime of the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * 接收退出当前界面的广播
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only the "finish_activity" action closes the screen; any other intent delivered
                // here is ignored.
                if (intent.getAction().equals("finish_activity")) {
                    finish();
                }
            }
        }
    };

    final void hideFolderList() {
        // Slides the list down by its own height, then sets it GONE when the animation ends so it
        // no longer takes touches; the flag flips at once so repeat calls during the 300 ms slide
        // do nothing.
        if (folderListShowing) {
            maskView.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(folderList, "translationY", 0, folderList.getHeight()).setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    folderList.setVisibility(View.GONE);
                }
            });
            animator.start();
            folderListShowing = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //判断是否要前往相册界面
        boolean isGotoGallery = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_goto_gallery_from_production", false);
        if (isGotoGallery) {
            //重新加载文件夹，并重新选中用户最后一次点击的文件夹
            FolderLoader.loadFolders(ImageProductionActivity.this, new ReloadFoldersListener(this));
            //复位
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_goto_gallery_from_production", false).apply();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 17) { //读取相册的权限
            // grantResults[0] == PackageManager.PERMISSION_GRANTED 表示成功给与权限（DIALOG用户点击了允许）
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFolders();
            } else {
                // The dialog cannot be dismissed by tapping outside it, so the user must either
                // leave the screen or open the app settings.
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限”中配置权限。")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //退回前一个activity
                                finish();
                                ImageProductionActivity.this.overridePendingTransition(0, R.anim.activity_out);
                            }

                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openAppSettings();
                            }
                        }).show();

            }
        }
    }

    private void loadFolders() {
        FolderLoader.loadFolders(ImageProductionActivity.this, new FolderLoader.FolderLoadListener() {
            @Override
            public void onFoldersLoaded(ArrayList<ImageFolder> loadedFolders) {
                // Stored on the callback's thread before the UI work is posted, so the Runnable
                // reads the same list.
                ImageProductionActivity.this.folders = loadedFolders;
                //在UI线程中设置Adapter内容
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (folders == null || folders.isEmpty()) {
                        } else {
                            //如果已经记录了之前用户选择的文件夹，则默认显示这个文件夹
                            final int folderSize = folders.size();
                            // The loop does not break, so if several folders share the name the
                            // last one wins; it also needs packageName to equal
                            // InstalledAppsHelper.appPackageName. Example: folders [All, Camera,
                            // Screenshots] with folderPath "Camera" gives index 1.
                            for (int i = 0; i < folderSize; i++) {
                                if (folders.get(i).name.equals(folderPath) && packageName.equals(InstalledAppsHelper.appPackageName)) {
                                    folderMatched = true;
                                    selectedFolderIndex = i;
                                    setFolder(folders.get(i));
                                }
                            }
                            //没有匹配，就默认显示第一个文件夹
                            if (!folderMatched) {
                                // On no match the first folder is shown and selectedFolderIndex
                                // keeps its earlier value.
                                setFolder(folders.get(0));
                            }

                            // 初始化文件夹列表
                            setupFolderList();
                        }
                    }
                });
            }
        });
    }

    void setFolder(ImageFolder folder) {
        // A null folder, a missing adapter or the folder already shown are all no-ops.
        if (folder != null && imageAdapter != null && !folder.equals(currentFolder)) {
            currentFolder = folder;
            folderNameText.setText(folder.name);
            // Scrolls to the top before swapping the list, so the new folder starts at its first
            // image.
            imageList.scrollToPosition(0);
            // The adapter now refers to the folder's own list, so changes through either side are
            // seen by both.
            imageAdapter.images = folder.images;
            imageAdapter.notifyDataSetChanged();
            "setFolder: ".concat(String.valueOf(folder));
            Logger.log();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is handled in priority order: close the folder list, else leave edit mode, else
            // leave the screen; returning true consumes the key in every case.
            if (folderListShowing) {
                hideFolderList();
            } else if (imageAdapter.isEditMode) {
                imageAdapter.isEditMode = false;
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                imageAdapter.notifyDataSetChanged();
                imageAdapter.clearSelection();
            } else {
                //返回上一个界面
                FolderSelection.lastFolderName = null;
                Intent intent = new Intent("finish_production_activity");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //复位文件夹匹配状态
        folderMatched = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
    }

    //隐藏时间提示
    void hideTime() {
        // Fades the label out over 300 ms and marks it hidden so showTime fades it back in next
        // time.
        if (timeShowing) {
            ObjectAnimator.ofFloat(timeText, "alpha", 1, 0).setDuration(300).start();
            timeShowing = false;
        }
    }

    //显示文件夹选择列表
    void showFolderList() {
        if (!folderListShowing) {
            // The mask becomes visible to catch taps outside the list, and its click handler hides
            // the list again.
            maskView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(folderList, "translationY", folderList.getHeight(), 0).setDuration(300);
            animator.addListener(new ShowFolderListAnimatorListener(this));
            animator.start();
            folderListShowing = true;
        }
    }

    //显示第一个可见图片的时间，一段时间后自动隐藏
    void showTime() {
        int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
        // The position is negative when no item is visible, such as for an empty folder, so
        // nothing is shown then.
        if (firstItem >= 0) {
            // The time is multiplied by 1000 as a long, for example 90 becomes 90000, and the long
            // literal keeps the product from overflowing int.
            String time = TimeFormatter.format(this, imageAdapter.images.get(firstItem).time * 1000L);
            timeText.setText(time);
            if (!timeShowing) {
                ObjectAnimator.ofFloat(timeText, "alpha", 0, 1).setDuration(300).start();
                timeShowing = true;
            }
            // Each scroll event pushes the hide back to 1500 ms after the latest call, so the
            // label stays while scrolling continues.
            handler.removeCallbacks(hideTimeTask);
            handler.postDelayed(hideTimeTask, 1500L);
        }
    }

    //把当前文件夹的图片路径和选中位置返回给上一个界面
    void selectImage(int position) {
        if (imageAdapter != null) {
            ArrayList<Image> images = imageAdapter.images;
            ArrayList<String> paths = new ArrayList<>();
            // Paths are collected in adapter order, so the returned position indexes the same
            // image in ImageListHolder's list.
            for (Image image : images) {
                paths.add(image.path);
            }
            ImageListHolder.setImagePaths(paths);
            Intent intent = new Intent();
            intent.putExtra("select_image_from_where", "select_image_from_gallery");
            intent.putExtra("select_position", position);
            // The folder is remembered only when none is stored yet, so the next visit reopens the
            // folder the pick came from.
            if (FolderSelection.lastFolderName == null) {
                FolderSelection.lastFolderName = folderPath;
            }
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, R.anim.activity_out);
        }
    }

    //打开本应用的系统设置页面
    void openAppSettings() {
        // Opens the system details page for this package, where the user can grant the storage
        // permission.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    void setupFolderList() {
        // With no folders nothing is built, so foldersLoaded stays false.
        if (folders != null && !folders.isEmpty()) {
            foldersLoaded = true;
            folderList.setLayoutManager(new LinearLayoutManager(this));
            // Builds a new layout manager and adapter on every call; the adapter gets the match
            // flag and index so it can mark the folder shown in the grid.
            ProductionFolderAdapter folderAdapter = new ProductionFolderAdapter(this, folders, folderMatched, selectedFolderIndex);
            folderAdapter.setOnFolderSelectListener(new FolderSelectListener(this));
            folderList.setAdapter(folderAdapter);
        }
    }
}
