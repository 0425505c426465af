package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import android.content.Intent;

import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveToolsDialogTest {

    @Test
    public void audioRowFlipsTheStoredAudioSwitch() {
        assertTrue(LiveSettings.getInstance().isLoggedIn()); // audio on when never set
        LiveToolsDialog.show(RuntimeEnvironment.getApplication());
        LiveToolsDialog tools = LiveToolsDialog.instance;
        // The box is shown by the permission screen it hands itself to.
        Intent host = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionHelper.class.getName(), host.getComponent().getClassName());
        Robolectric.buildActivity(PermissionHelper.class, host).setup();
        assertNotNull(tools.dialog);
        assertTrue(tools.dialog.isShowing());
        tools.audioItem.performClick();
        assertFalse(LiveSettings.getInstance().isLoggedIn());
        LiveToolsDialog.dismiss();
        assertFalse(tools.dialog.isShowing());
    }

    @Test
    public void drawingBoardRowOpensTheBrushAfterTheBoxCloses() {
        LiveToolsDialog.show(RuntimeEnvironment.getApplication());
        LiveToolsDialog tools = LiveToolsDialog.instance;
        Intent host = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(PermissionHelper.class, host).setup();
        tools.brushItem.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(tools.dialog.isShowing());
        assertTrue(com.talrario.screen.recorder.main.brush.BrushManager.isEnabled());
    }
}
