package com.camera.prettyeditor.pro.main.openglfilter.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EffectInstallerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bundledPacksAreInstalledIntoTheLocalEffectFolder() {
        File stale = new File(EffectDirectories.getLocalEffectDir(), "old/icon.png");
        stale.getParentFile().mkdirs();
        EffectInstaller.installAssets(context);

        // The registry lists are filled by the install itself; "none" (type -1) has no pack.
        assertEquals(15, EffectRegistry.effectList.size());
        assertEquals(37, EffectRegistry.beautyList.size());
        for (EffectRegistry.EffectEntry entry : EffectRegistry.effectList) {
            assertTrue(entry.code, new File(EffectDirectories.getLocalEffectDir(), entry.code + "/icon.png").isFile());
        }
        assertTrue(new File(EffectDirectories.getLocalEffectDir(), "eyes5face5/icon.png").isFile());
        assertFalse(new File(EffectDirectories.getLocalEffectDir(), "none").exists());
        assertFalse(stale.getParentFile().exists());
    }
}
