package com.talrario.screen.recorder.main.gallery;

import android.content.Context;
import android.view.WindowManager;

import com.talrario.screen.recorder.main.gif.GifSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlagDispatcherTest {

    @After
    public void tearDown() {
        RecordingState.fullscreen = false;
        FlagDispatcher.pause(8);
    }

    private static int windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        return shadow.getViews().size();
    }

    @Test
    public void gifWindowStaysHiddenWhileAFullScreenPageIsShown() {
        GifSettings.setEnabled(true);
        int before = windows();
        RecordingState.fullscreen = true;
        FlagDispatcher.start(8, null);
        assertEquals(before, windows());

        RecordingState.fullscreen = false;
        FlagDispatcher.start(8, null);
        assertTrue(windows() > before);
    }
}
