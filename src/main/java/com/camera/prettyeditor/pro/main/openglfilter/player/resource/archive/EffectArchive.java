/*
 * Reads and unpacks effect-pack zip archives in two passes. parse walks every entry and groups
 * file paths by their first folder. extract walks its own stream of the archive and writes only
 * the entries named in an index, such as one built by parse.
 */
package com.camera.prettyeditor.pro.main.openglfilter.player.resource.archive;

import com.camera.prettyeditor.pro.main.openglfilter.player.ItemCatalog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * An effect pack: a zip archive whose files lie in a folder named after the pack's code.
 */
public final class EffectArchive {

    /**
     * One file of the archive, by its path inside it.
     */
    public static final class NamedItem extends ItemCatalog.NamedItem {

        NamedItem(String name) {
            super(name);
        }
    }

    /**
     * Reads the archive's table of contents: each top-level folder with the files under it.
     */
    public static Map<String, ArrayList<NamedItem>> parse(InputStream input) throws IOException {
        // Keeps the folders in the order they are first met in the archive.
        Map<String, ArrayList<NamedItem>> index = new LinkedHashMap<>();
        ZipInputStream zip = new ZipInputStream(input);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (entry.isDirectory()) {
                continue;
            }
            String name = entry.getName();
            // The folder is the text before the first slash: "abc/face.png" goes under "abc",
            // while "readme.txt" and names starting with a slash go under "".
            String folder = name.indexOf('/') > 0 ? name.substring(0, name.indexOf('/')) : "";
            if (!index.containsKey(folder)) {
                index.put(folder, new ArrayList<NamedItem>());
            }
            index.get(folder).add(new NamedItem(name));
        }
        return index;
    }

    /**
     * Writes the files that the index lists into destDir, keeping their paths.
     */
    public static void extract(InputStream input, File destDir, Map<String, ArrayList<NamedItem>> index)
            throws IOException {
        // The set lets each entry be checked with one lookup, however many folders the index has.
        Set<String> names = new HashSet<>();
        for (ArrayList<NamedItem> items : index.values()) {
            for (NamedItem item : items) {
                names.add(item.name);
            }
        }
        ZipInputStream zip = new ZipInputStream(input);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (!names.contains(entry.getName())) {
                continue;
            }
            File file = new File(destDir, entry.getName());
            // Entry paths may hold folders, so the parent folders are made before the file is
            // opened.
            file.getParentFile().mkdirs();
            OutputStream output = new FileOutputStream(file);
            try {
                int count;
                // read returns -1 at the end of the current entry, which ends the copy; the same
                // buffer serves every entry.
                while ((count = zip.read(buffer)) > 0) {
                    output.write(buffer, 0, count);
                }
            } finally {
                output.close();
            }
        }
    }
}
