/*
 * Feeds the scene panel's list of camera values. Beside that list it keeps a map from every scene
 * value the app offers to its display text, read from the pro_scene_values resource array.
 */
package com.camera.prettyeditor.pro.main.ui.adapter;

import android.content.Context;

import com.camera.prettyeditor.pro.R;

import java.util.List;
import java.util.Map;

/**
 * The scene modes of the pro mode's scene panel.
 */
public class SceneAdapter extends TextItemAdapter {

    /**
     * The camera's values that the app offers, with the text shown for each.
     */
    public final Map<String, String> sceneMap;

    public interface OnSceneSelectListener extends OnItemSelectListener {
    }

    public SceneAdapter(Context context, List<String> items) {
        super(items);
        sceneMap = labels(context.getResources().getStringArray(R.array.pro_scene_values));
    }

    /**
     * Replaces any listener set before; it fills the single listener field that TextItemAdapter
     * holds.
     */
    public void setOnSceneSelectListener(OnSceneSelectListener listener) {
        this.listener = listener;
    }
}
