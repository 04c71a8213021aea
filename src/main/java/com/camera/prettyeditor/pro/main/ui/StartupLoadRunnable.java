/*
 * Loads the camera screen's data on a background thread at startup, in a fixed order. It checks
 * config readiness, builds the downloaded effect name list, resets download counters and checks
 * favourite effects, and reads basic and usage counts. It then runs a one-time cleanup, unpacks
 * thumbnails, installs local effects, and reads favourite images and favourite filters, ending
 * with the remaining counts. Most steps sit in their own try block, so a failure there does not
 * stop later steps. Results go into lists on the activity and static lists in CoolFilterAdapter
 * and FavoriteImageManager; only the rebuilt filter list is handed to the UI thread, through
 * FilterListUpdateRunnable.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.camera.prettyeditor.pro.main.config.ConfigState;
import com.camera.prettyeditor.pro.main.database.FilterDatabaseHelper;
import com.camera.prettyeditor.pro.main.filter.helper.FilterType;
import com.camera.prettyeditor.pro.main.openglfilter.effect.EffectDirectories;
import com.camera.prettyeditor.pro.main.openglfilter.effect.EffectInstaller;
import com.camera.prettyeditor.pro.main.util.ConfigCounts;
import com.image.singleselector.db.FavoriteDbHelper;
import com.image.singleselector.entry.Image;
import com.image.singleselector.util.FavoriteImageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Background startup load of effect lists, thumbnails, favorites and usage counts.
 */
final class StartupLoadRunnable implements Runnable {
    final CameraMainActivity mainActivity;

    StartupLoadRunnable(CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }

    @Override
    public void run() {
        // Priority 10 is THREAD_PRIORITY_BACKGROUND, so this load yields to the UI and preview
        // threads.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // Ready only when both states equal 1.
        mainActivity.configStatesReady = ConfigState.getPrimaryState() == 1 && ConfigState.getSecondaryState() == 1;

        // 读取已下载的玩法列表，不足20项时用"null"补齐
        try {
            // List layout: index 0 is "delete", then one entry per downloaded item, padded with
            // "null" to 20. Example: 3 items give 1 + 3 + 16 = 20 entries.
            mainActivity.downloadedEffectNames.clear();
            mainActivity.downloadedEffectNames.add("delete");
            File downloadPath = new File(EffectDirectories.getOnlineEffectDir());
            File[] fileList = downloadPath.listFiles();
            // exists() is tested before fileList.length, so a missing directory, where listFiles()
            // returns null, is skipped without throwing.
            if (downloadPath.exists() && downloadPath.isDirectory() && fileList.length > 0) {
                // Names come from listFiles, which guarantees no order, so the entries after index
                // 0 follow whatever order the file system returns.
                for (int i = 0; i < fileList.length; i++) {
                    mainActivity.downloadedEffectNames.add(fileList[i].getName());
                }
            }
            // With more than 19 downloaded items no padding is added, so the list can exceed 20
            // entries; the padding only sets a minimum. Example: 25 items give 26 entries.
            if (mainActivity.downloadedEffectNames.size() < 20) {
                int d1 = 20 - mainActivity.downloadedEffectNames.size();
                for (int i = 0; i < d1; i++) {
                    mainActivity.downloadedEffectNames.add("null");
                }
            }
        } catch (Exception e) {
            // 出现异常，初始化列表
            try {
                // Fallback list: "delete" plus 20 "null" entries, 21 in all.
                mainActivity.downloadedEffectNames.clear();
                mainActivity.downloadedEffectNames.add("delete");
                for (int i = 0; i < 20; i++) {
                    mainActivity.downloadedEffectNames.add("null");
                }
            } catch (Exception e1) {
            }
        }

        // Download counts are reset and favourite effects checked only after the name list above
        // has been rebuilt.
        CameraMainActivity.resetEffectDownloadCounts();
        mainActivity.checkFavoriteEffects();

        ConfigCounts.loadBasicCounts(mainActivity);
        ConfigCounts.loadUsageCounts(mainActivity);
        // filesDir serves both the wipe and the unzip steps below; the later null check guards
        // only the unzip.
        File filesDir = mainActivity.getFilesDir();

        // One-time wipe of old thumbnails and effect and sticker directories. The flag is cleared
        // afterwards so it never repeats.
        if (PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("first_update_filter_thumbs", true)) {
            // The default of true means a fresh install also runs this wipe on its first start.
            File filterThumb = new File(filesDir, "thumbs");
            if (filterThumb.exists() && filterThumb.isDirectory()) {
                EffectInstaller.deleteRecursive(filterThumb.getAbsolutePath());
            }
            // These three directories are deleted without an exists check, unlike the thumbs
            // directory above.
            EffectInstaller.deleteRecursive(EffectDirectories.getLocalEffectDir());
            EffectInstaller.deleteRecursive(EffectDirectories.getOnlineEffectDir());
            EffectInstaller.deleteRecursive(EffectDirectories.getStickerDir());
            PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putBoolean("first_update_filter_thumbs", false).apply();
        }

        // The thumbnail zip is unpacked into filesDir on every start. The temp copy goes to
        // external storage first and to internal storage if that fails, and is deleted after
        // unzipping.
        if (filesDir != null) {
            // 拷贝新的滤镜缩率图
            try {
                // Both attempts use the same asset and target directory; only the temp file's
                // location differs.
                File file = new File(mainActivity.getExternalFilesDir(null), "temp");
                FileIOUtils.writeFileFromIS(file, mainActivity.getResources().getAssets().open("filter/thumbs/thumbs.zip"));
                ZipUtils.unzipFile(file.getAbsolutePath(), filesDir.getAbsolutePath());
                // An exception before this delete leaves that temp file on disk. The fallback
                // writes to a different path, so it does not replace it.
                file.delete();
            } catch (Exception exception) {
                try {
                    File file = new File(mainActivity.getFilesDir(), "temp");
                    FileIOUtils.writeFileFromIS(file, mainActivity.getResources().getAssets().open("filter/thumbs/thumbs.zip"));
                    ZipUtils.unzipFile(file.getAbsolutePath(), filesDir.getAbsolutePath());
                    file.delete();
                } catch (Exception e1) {
                }
            }
        }

        // 刷新本地玩法资源
        try {
            // The flag is cleared only when installAssets returns normally. An exception skips the
            // apply, so installation is retried next start.
            if (PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("need_to_refresh_local_effect", true)) {
                EffectInstaller.installAssets(mainActivity);
                PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putBoolean("need_to_refresh_local_effect", false).apply();
            }
        } catch (final Exception ignored) {
        }

        // 读取收藏的图片
        try {
            // Each favourite_table row becomes an Image with path, time and duration. Rows are
            // added in the order the query returns them, since no sort order is given.
            FavoriteDbHelper mHelper = FavoriteDbHelper.getInstance(mainActivity);
            SQLiteDatabase db = mHelper.getReadableDatabase();
            Cursor cursor = db.query("favorite_table", null, null, null, null, null, null, null);
            // The static favorites list is cleared only after the query succeeds. A query failure
            // leaves the previous contents in place.
            FavoriteImageManager.favoriteImages.clear();
            // An empty table still clears the static list, leaving it empty.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
                    long fileAddTime = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
                    long fileDuration = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));
                    Image img = new Image();
                    img.path = filePath;
                    img.time = fileAddTime;
                    // add duration
                    img.duration = fileDuration;
                    FavoriteImageManager.favoriteImages.add(img);
                }
            }
            cursor.close();
        } catch (Exception ignore) {
        }

        // 更新收藏的滤镜信息，同步更新列表中的收藏夹
        try {
            // Rebuilds favourite filters in three steps. It reads filter_table into the activity's
            // two name lists, copies them into CoolFilterAdapter's static favourites, then builds
            // a new filter type list with favourite types added near the front.
            FilterDatabaseHelper filterDatabaseHelper = FilterDatabaseHelper.getInstance(mainActivity);
            SQLiteDatabase db = filterDatabaseHelper.getReadableDatabase();
            Cursor cursor = db.query("filter_table", null, null, null, null, null, null, null);
            // Null column values are skipped, so the two lists can end up with different lengths.
            mainActivity.favoriteFilterTypeNames.clear();
            mainActivity.favoriteFilterNames.clear();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String filterTypeName = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                    String favoriteFilterName = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));
                    if (filterTypeName != null) {
                        mainActivity.favoriteFilterTypeNames.add(filterTypeName);
                    }
                    if (favoriteFilterName != null) {
                        mainActivity.favoriteFilterNames.add(favoriteFilterName);
                    }
                }
            }
            cursor.close();
            final List<String> filterOld = new ArrayList<>();
            filterOld.clear();
            // A copy of the adapter's list is filled here; the adapter takes it on the UI thread,
            // so the list the screen draws never changes under it.
            final List<FilterType> type3Filters = new ArrayList<>(mainActivity.filterAdapter.filterTypes);
            // Adapter favorites are replaced only when at least one name was read. An empty table
            // leaves the earlier static names and count untouched.
            if (mainActivity.favoriteFilterNames != null && mainActivity.favoriteFilterNames.size() > 0) {
                // favoriteCount is taken from favoriteNames after the copy, so it counts favourite
                // names only, not type names.
                CoolFilterAdapter.favoriteNames.clear();
                for (String name : mainActivity.favoriteFilterNames) {
                    CoolFilterAdapter.favoriteNames.add(name);
                }
                CoolFilterAdapter.favoriteCount = CoolFilterAdapter.favoriteNames.size();
                // favoriteTypeNames is replaced only when favourite names exist. Rows with a type
                // name but a null favourite name leave it unchanged.
                CoolFilterAdapter.favoriteTypeNames.clear();
                CoolFilterAdapter.favoriteTypeNames.addAll(mainActivity.favoriteFilterTypeNames);
            }
            if (mainActivity.favoriteFilterTypeNames != null && mainActivity.favoriteFilterTypeNames.size() > 0) {
                for (int i = 0; i < mainActivity.favoriteFilterTypeNames.size(); i++) {
                    // Each type is inserted at index 2 of the copied list, so the result is in
                    // reverse table order. Example: rows A, B give [x0, x1, B, A, ...]. A type
                    // listed twice already (a favourite copy and its own entry) is not added again.
                    try {
                        FilterType type = FilterType.valueOf(mainActivity.favoriteFilterTypeNames.get(i));
                        // Example: if type A already appears once, both indexes match and a copy
                        // goes in at index 2. A second row naming A then finds two and is skipped.
                        // A type absent from the list also passes, since both calls return -1.
                        if (type3Filters.indexOf(type) == type3Filters.lastIndexOf(type)) {
                            // The copy must hold at least two entries. Otherwise add(2, ...)
                            // throws IndexOutOfBoundsException, which the outer catch swallows,
                            // and the UI update below is skipped.
                            type3Filters.add(2, type);
                        }
                    } catch (IllegalArgumentException unknownName) {
                        // A name no filter has any more is left out; the others still load.
                    }
                }
            }
            // The new list reaches the adapter only through FilterListUpdateRunnable on the UI
            // thread. Any exception above skips this call and leaves the adapter's list as it was.
            mainActivity.runOnUiThread(new FilterListUpdateRunnable(this, type3Filters));
        } catch (final Exception ignored) {
        }

        // These counts are loaded last, after the lists above are rebuilt.
        ConfigCounts.loadDownloadCounts(mainActivity);
        // These count loaders run outside any try block, so an exception from one ends run() and
        // skips the ones after it.
        ConfigCounts.loadFilterCounts(mainActivity);
        ConfigCounts.loadEffectCounts(mainActivity);
        ConfigCounts.loadStickerCounts(mainActivity);
        ConfigCounts.loadFavoriteCounts(mainActivity);
    }
}
