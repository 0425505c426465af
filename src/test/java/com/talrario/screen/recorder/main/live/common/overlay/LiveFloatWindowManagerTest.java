package com.talrario.screen.recorder.main.live.common.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeLiveSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LiveFloatWindowManagerTest {

    private static int shownWindows(Application app) {
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        int shown = 0;
        for (View view : wm.getViews()) {
            if (view.getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    @Test
    public void floatingButtonShowsUntilDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        LiveFloatWindowManager manager = LiveFloatWindowManager.getInstance(app);
        manager.show();
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isShowing());
        assertFalse(manager.isMenuOpen());
        assertTrue(shownWindows(app) > 0);

        manager.destroy();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isShowing());
        assertEquals(0, shownWindows(app));
    }

    @Test
    public void endedYoutubeLiveShowsTheViewerCountThePollStored() {
        Application app = RuntimeEnvironment.getApplication();
        YouTubeLiveSettings live = new YouTubeLiveSettings();
        live.setTargetBitrate(42); // where the viewer poll keeps the count
        LiveStreamManager.getInstance(app).setLiveInfo(live);
        PlatformManager.setPlatform(PlatformType.YOUTUBE);
        new LiveStreamCallback(LiveFloatWindowManager.getInstance(app)).onFrameSent(live);
        PlatformManager.setPlatform(PlatformType.UNSELECTED);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(42, result.getIntExtra("watchCount", 0));
    }
}
