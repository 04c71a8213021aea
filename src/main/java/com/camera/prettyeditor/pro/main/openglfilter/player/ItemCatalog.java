/*
 * Sorts the files of an effect pack folder by extension into images, one sound and a tips name,
 * all filled in by the constructor.
 */
package com.camera.prettyeditor.pro.main.openglfilter.player;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * What an installed effect pack holds, read from its folder: the images drawn over each face in
 * the order of their names (icon.png is the pack's icon in the list), a sound played while the
 * effect is on, and the name of its tips (the text of a file "tips").
 */
public final class ItemCatalog {

    public static class NamedItem {
        public String name;

        protected NamedItem(String name) {
            this.name = name;
        }
    }

    public final File dir;
    public final List<NamedItem> images = new ArrayList<>();
    public File sound;
    public String tips;

    public ItemCatalog(File dir) {
        this.dir = dir;
        File[] files = dir.listFiles();
        // listFiles gives null when the folder can't be listed, which leaves the catalog empty.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The name is lowercased only for matching, so .PNG and ICON.PNG count too; the stored
            // name keeps its case so the file can be found again.
            String name = file.getName().toLowerCase(Locale.US);
            if (name.endsWith(".png") && !name.equals("icon.png")) {
                images.add(new NamedItem(file.getName()));
            } else if (name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".wav") || name.endsWith(".m4a")) {
                // If there are several sound files, the last one listed wins, and listFiles gives
                // no set order.
                sound = file;
            } else if (name.equals("tips")) {
                try {
                    // A read failure leaves tips null, so no tips filter is chosen.
                    tips = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
                } catch (IOException ignored) {
                }
            }
        }
        Collections.sort(images, new NameComparator());
    }
}
