/*
 * Holds the catalogue of bundled effects and beauty filters as two public static lists that start
 * out null. Each list is filled by its init method, which replaces it with a new list on every
 * call. Each entry records a name, type, code and label. The zip path is worked out from the name
 * under a fixed asset folder. EffectInstaller reads these lists: it uses zipPath as the asset to
 * open, code as the folder name to check, and a negative type as the sign to skip an entry.
 * ResourceItem takes its zip path as given and is not used by either init method.
 */
package com.camera.prettyeditor.pro.main.openglfilter.effect;

import java.util.ArrayList;
import java.util.List;

/**
 * EffectRegistry - static lists of bundled effects and beauty filters.
 */
public final class EffectRegistry {

    /**
     * Both lists stay null until their init method runs; each re-init assigns a new list, so code
     * holding the old reference does not see the new one.
     */
    public static List<EffectEntry> effectList;
    public static List<BeautyEntry> beautyList;

    /**
     * A bundled effect entry. The zip path is built from the name under
     * "effects/res/"; a negative type means the entry is not installed.
     */
    public static final class EffectEntry {
        /**
         * Relative asset path, for example name "10012_2" gives "effects/res/10012_2.zip".
         */
        public String zipPath;
        /**
         * EffectInstaller skips entries whose type is negative; the values used here are 0, 2 and
         * 3.
         */
        public int type;
        public String name;
        /**
         * Used by EffectInstaller as the item name inside the local effect directory for its
         * "already installed" check.
         */
        public String code;
        public String label;
        public EffectEntry(String name, int type, String code, String label) {
            this.zipPath = "effects/res/" + name + ".zip";
            this.name = name;
            this.type = type;
            this.code = code;
            this.label = label;
        }
    }

    /**
     * A bundled beauty filter entry. The zip path is built from the name under
     * "beauty/res/"; a negative type means the entry is not installed.
     */
    public static final class BeautyEntry {
        public String zipPath;
        public int type;
        public String name;
        public String code;
        public String label;
        public BeautyEntry(String name, int type, String code, String label) {
            // For example "eyes0face0" gives "beauty/res/eyes0face0.zip".
            this.zipPath = "beauty/res/" + name + ".zip";
            this.name = name;
            this.type = type;
            this.code = code;
            this.label = label;
        }
    }

    /**
     * An effect resource with an explicit zip path; its type is always 3.
     */
    public static final class ResourceItem {
        public String zipPath;
        public int type;
        public String name;
        public String code;
        public String label;
        public ResourceItem(String name, String zipPath, String code, String label) {
            this.name = name;
            // The path is stored exactly as passed; no folder prefix or ".zip" suffix is added,
            // unlike the other two entry types.
            this.zipPath = zipPath;
            this.type = 3;
            this.code = code;
            this.label = label;
        }
    }

    /**
     * Fills 15 entries, each with name equal to code and every type non-negative, so installAssets
     * tries to install all of them.
     */
    public static void initEffectList() {
        effectList = new ArrayList<EffectEntry>();
        effectList.add(new EffectEntry("10012_2", 0, "10012_2", "rainbow"));
        effectList.add(new EffectEntry("50109_2", 3, "50109_2", "weisuo / xieyan"));
        effectList.add(new EffectEntry("170009_2", 2, "170009_2", "slim face"));
        effectList.add(new EffectEntry("170010_1", 2, "170010_1", "mirrorface"));
        // Labels repeat across entries ("mojing" appears on nine), so label cannot identify an
        // entry; name and code are distinct in every entry of this list.
        effectList.add(new EffectEntry("50109_11", 3, "50109_11", "mojing"));
        effectList.add(new EffectEntry("50109_3", 3, "50109_3", "mojing"));
        effectList.add(new EffectEntry("50109_8", 3, "50109_8", "mojing"));
        effectList.add(new EffectEntry("50109_9", 3, "50109_9", "mojing"));
        effectList.add(new EffectEntry("50109_5", 3, "50109_5", "mojing"));
        effectList.add(new EffectEntry("50109_4", 3, "50109_4", "mojing"));
        effectList.add(new EffectEntry("50109_7", 3, "50109_7", "mojing"));
        effectList.add(new EffectEntry("900317_1_tiger", 3, "900317_1_tiger", "tiger"));
        effectList.add(new EffectEntry("50109_6", 3, "50109_6", "mojing"));
        effectList.add(new EffectEntry("50109_10", 3, "50109_10", "mojing"));
        effectList.add(new EffectEntry("20088_1_b", 3, "20088_1_b", "animal_catfoot_b"));
    }

    /**
     * Fills 37 entries: the "none" passthrough plus a 6 by 6 grid of eyesNfaceM names, with N and
     * M each running from 0 to 5.
     */
    public static void initBeautyList() {
        beautyList = new ArrayList<BeautyEntry>();
        // Type -1 makes EffectInstaller skip this entry, so only the remaining 36 beauty archives
        // are opened.
        beautyList.add(new BeautyEntry("none", -1, "none", "passthrough"));
        // Every grid entry shares type 3 and the label "bigeyes"; only the name, and so the code
        // and zip path, tells them apart.
        beautyList.add(new BeautyEntry("eyes0face0", 3, "eyes0face0", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes0face1", 3, "eyes0face1", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes0face2", 3, "eyes0face2", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes0face3", 3, "eyes0face3", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes0face4", 3, "eyes0face4", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes0face5", 3, "eyes0face5", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes1face0", 3, "eyes1face0", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes1face1", 3, "eyes1face1", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes1face2", 3, "eyes1face2", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes1face3", 3, "eyes1face3", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes1face4", 3, "eyes1face4", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes1face5", 3, "eyes1face5", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes2face0", 3, "eyes2face0", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes2face1", 3, "eyes2face1", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes2face2", 3, "eyes2face2", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes2face3", 3, "eyes2face3", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes2face4", 3, "eyes2face4", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes2face5", 3, "eyes2face5", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes3face0", 3, "eyes3face0", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes3face1", 3, "eyes3face1", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes3face2", 3, "eyes3face2", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes3face3", 3, "eyes3face3", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes3face4", 3, "eyes3face4", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes3face5", 3, "eyes3face5", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes4face0", 3, "eyes4face0", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes4face1", 3, "eyes4face1", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes4face2", 3, "eyes4face2", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes4face3", 3, "eyes4face3", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes4face4", 3, "eyes4face4", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes4face5", 3, "eyes4face5", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes5face0", 3, "eyes5face0", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes5face1", 3, "eyes5face1", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes5face2", 3, "eyes5face2", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes5face3", 3, "eyes5face3", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes5face4", 3, "eyes5face4", "bigeyes"));
        beautyList.add(new BeautyEntry("eyes5face5", 3, "eyes5face5", "bigeyes"));
    }
}
