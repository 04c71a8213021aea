/*
 * Handles a tap in the scene list: the chosen list entry is saved as preference_scene, logged,
 * shown in both the scene label and the hint text, and then the scene panel action and the
 * camera's pro settings are rerun. The activity and the preference editor are handed in through
 * the constructor and shared with the activity's other listeners.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;

import com.camera.prettyeditor.pro.main.ui.adapter.SceneAdapter.OnSceneSelectListener;
import com.camera.prettyeditor.pro.main.util.ActiveTestLogger;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

final class SceneSelectListener
    implements OnSceneSelectListener
{

    SceneSelectListener(CameraMainActivity camera, SharedPreferences.Editor editor)
    {
        this.activity = camera;
        this.editor = editor;
    }

    @Override
    public final void onItemSelected(int i)
    {
        // i is the adapter position and indexes sceneItems directly, so it must lie within that
        // list's bounds.
        String s = activity.sceneItems.get(i);
        // The raw list value is stored; the readable text from toDisplayText is only shown, never
        // saved.
        editor.putString("preference_scene", s);
        editor.apply();
        ActiveTestLogger.logEvent(activity, "pro_click_scn_para", s);
        String s1 = ClickGuard.toDisplayText(s);
        activity.sceneLabel.setText(s1);
        activity.hintText.setText(s1);
        activity.runPanelAction(activity.new SceneAction());
        // Runs after the preference is applied, so the open camera takes the new scene.
        activity.cameraController.cameraManager.applyProSettings();
    }

    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;
}
