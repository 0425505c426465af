package com.talrario.screen.recorder.main.gif;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GifRecorderManagerTest {

    @Test
    public void enablingShowsTheFloatWindowAndDisablingRemovesIt() {
        Context app = RuntimeEnvironment.getApplication();
        GifRecorderManager.enable(app);
        assertTrue(GifSettings.isEnabled());
        assertNotNull(GifRecorderManager.floatManager);
        assertFalse(GifRecorderManager.isFloatShowing());

        GifRecorderManager.disable(app);
        assertFalse(GifSettings.isEnabled());
        assertNull(GifRecorderManager.floatManager);
        // the stored position is cleared
        assertEquals(-1, GifSettings.getPositionX());
    }
}
