/*
 * Unpacks effect archives into the directories from EffectDirectories. installAssets clears the
 * local effect folder, rebuilds both EffectRegistry lists, then installs each entry with a
 * non-negative type from the app's assets. installFromFile does the same for a single file into
 * the online folder. Each install reads the archive twice: EffectArchive.parse builds an index of
 * named items from one stream, and extract then needs a freshly opened stream plus that index. All
 * I/O errors are swallowed, and the methods return void, so callers get no signal of partial or
 * failed installs.
 */
package com.camera.prettyeditor.pro.main.openglfilter.effect;

import android.content.Context;
import android.content.res.AssetManager;

import com.camera.prettyeditor.pro.main.openglfilter.common.EffectDefaults;
import com.camera.prettyeditor.pro.main.openglfilter.player.resource.archive.EffectArchive;
import com.camera.prettyeditor.pro.main.openglfilter.util.io.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * EffectInstaller - unpacks effect archives into on-device storage.
 */
public final class EffectInstaller {

    private static final EffectDefaults defaults = new EffectDefaults();

    /** Install all bundled effect and beauty archives from assets. */
    public static void installAssets(Context context) {
        // Remove any previously installed local effects.
        deleteRecursive(EffectDirectories.getLocalEffectDir());
        // Both lists must be built before the loops, because the loops read the static fields,
        // which stay null until these calls.
        EffectRegistry.initEffectList();
        EffectRegistry.initBeautyList();

        for (EffectRegistry.EffectEntry entry : EffectRegistry.effectList) {
            // A negative type marks an entry to skip; the beauty list's "none" entry has type -1,
            // so no archive is opened for it.
            if (entry.type >= 0) {
                copyAssetEffect(context, entry.zipPath, entry.code);
            }
        }
        for (EffectRegistry.BeautyEntry entry : EffectRegistry.beautyList) {
            if (entry.type >= 0) {
                copyAssetEffect(context, entry.zipPath, entry.code);
            }
        }
    }

    /**
     * Reads assetPath from the APK's assets and extracts it into the local effect directory; a
     * missing asset makes it return quietly.
     */
    private static void copyAssetEffect(Context context, String assetPath, String code) {
        AssetManager assets = context.getAssets();
        InputStream input = null;
        try {
            input = assets.open(assetPath);
        } catch (IOException e) {
            return;
        }
        // Skip if an item with this code is already installed.
        if (fileExists(EffectDirectories.getLocalEffectDir() + "/" + code)) {
            StreamUtils.close(input);
            return;
        }
        // The boolean result is ignored, so extraction still runs even if the folder could not be
        // created.
        ensureDirectory(EffectDirectories.getLocalEffectDir());

        Map<String, ArrayList<EffectArchive.NamedItem>> index = null;
        try {
            // Parsing consumes the stream, which is why the asset is opened a second time below
            // before extraction.
            index = EffectArchive.parse(input);
        } catch (IOException e) {
        } finally {
            StreamUtils.close(input);
        }
        // A parse failure leaves index null; the method stops here, before anything is written.
        if (index == null) {
            return;
        }
        try {
            input = assets.open(assetPath);
        } catch (IOException e) {
            return;
        }
        if (input != null) {
            try {
                // Extraction relies on the index from the first pass to know which items to write
                // under the target folder.
                EffectArchive.extract(input, new File(EffectDirectories.getLocalEffectDir()), index);
            } catch (IOException e) {
                return;
            } finally {
                StreamUtils.close(input);
            }
        }
    }

    /** Install an effect package from a local file path into the online effect directory. */
    public static void installFromFile(String zipPath) {
        FileInputStream input = null;
        try {
            input = new FileInputStream(zipPath);
        } catch (IOException e) {
            return;
        }
        ensureDirectory(EffectDirectories.getOnlineEffectDir());

        Map<String, ArrayList<EffectArchive.NamedItem>> index = null;
        try {
            index = EffectArchive.parse(input);
        } catch (IOException e) {
            return;
        } finally {
            StreamUtils.close(input);
        }
        try {
            input = new FileInputStream(zipPath);
        } catch (IOException e) {
            return;
        }
        try {
            EffectArchive.extract(input, new File(EffectDirectories.getOnlineEffectDir()), index);
        } catch (IOException e) {
            return;
        } finally {
            StreamUtils.close(input);
        }
    }

    private static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Returns true when the path already is a directory or mkdirs created it along with any
     * missing parents; false when a plain file occupies the path or creation fails.
     */
    private static boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            return dir.isDirectory();
        }
        return dir.mkdirs();
    }

    /**
     * Deletes depth-first: files directly, subfolders through recursion, then the folder itself;
     * any exception is caught and ignored.
     */
    public static void deleteRecursive(String path) {
        try {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children.length > 0) {
                    for (File child : children) {
                        if (child != null && child.exists() && child.isFile()) {
                            child.delete();
                        } else if (child != null && child.exists() && child.isDirectory()) {
                            deleteRecursive(child.getAbsolutePath());
                        }
                    }
                }
                // This must come after the loop, because File.delete only removes a directory once
                // it is empty.
                dir.delete();
            }
        } catch (Exception e) {
        }
    }
}
