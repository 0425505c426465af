package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.main.recorder.permission.ScreenRecordPermissionActivity;
import com.talrario.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotFloatingControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ScreenshotFloatingController.release(app);
    }

    private View button() {
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (w.findViewById(R.id.screenshot_draggable_view) != null) return w.findViewById(R.id.screenshot_draggable_view);
        }
        return null;
    }

    @Test
    public void enableShowsTheButtonAndDisableTakesItDown() {
        List<Boolean> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getBooleanExtra("extra_screenshot_enable", false));
            }
        }, new IntentFilter("action_screenshot_enable_change"));

        ScreenshotFloatingController.enable(app);
        assertTrue(FloatingWindowSettings.isEnabled());
        assertNotNull(button());

        ScreenshotFloatingController.disable(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FloatingWindowSettings.isEnabled());
        assertNull(button());
        assertEquals("[true, false]", sent.toString());
    }

    @Test
    public void clickAsksForTheCaptureAndHideKeepsTheListeners() {
        ScreenshotFloatingController.showWindow(app);
        button().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScreenRecordPermissionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ScreenshotFloatingController.hideWindow(app);
        assertNull(button());
        assertNotNull(ScreenshotFloatingController.screenshotManager);
        ScreenshotFloatingController.showWindow(app);
        assertNotNull(button());
    }
}
