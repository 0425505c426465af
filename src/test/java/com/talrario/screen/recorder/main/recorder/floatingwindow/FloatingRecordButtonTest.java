package com.talrario.screen.recorder.main.recorder.floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.main.recorder.RecordService;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.main.recorder.permission.ScreenRecordPermissionActivity;
import com.talrario.screenrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingRecordButtonTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FloatingWindowManager2 manager;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        manager = FloatingWindowManager2.getInstance(app);
    }

    @After
    public void tearDown() {
        manager.destroy();
        RecordService.getInstance(app).release();
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private View find(int id) {
        for (View w : windows()) {
            if (w.findViewById(id) != null) return w.findViewById(id);
        }
        return null;
    }

    @Test
    public void showAddsTheCentreButtonAndMenuOpensTheCircle() {
        Bundle extras = new Bundle();
        extras.putBoolean("open_menu", true);
        manager.applyBundle(extras);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.isMenuOpen());
        assertTrue(manager.isCircleVisible());
        assertNotNull(find(R.id.durec_float_record_time));
        assertNotNull(find(R.id.float_window_record_button_id));
        assertNotNull(find(R.id.float_window_tools_button_id));
    }

    @Test
    public void recordItemStartsTheRecording() {
        AppSettings.setPermissionGuideShown();
        MediaRecordParams.setAudioRecordEnabled(false);
        manager.applyBundle(null);
        manager.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ScreenRecordPermissionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, RecordService.getInstance(app).getState());
    }

    @Test
    public void hideTakesTheWindowsDown() {
        manager.applyBundle(null);
        manager.hideFloatingWindow();
        assertFalse(manager.isMenuOpen());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void videoItemOpensTheLocalVideosWhileIdle() {
        manager.applyBundle(null);
        manager.videoButton.performClick();

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("localVideos", home.getStringExtra("key_tab"));
    }

    @Test
    public void holdShowsTheCloseAreaAndDragMovesTheCentreButton() {
        manager.applyBundle(null);
        shadowOf(Looper.getMainLooper()).idle();
        View centre = manager.centerMenu.contentView;
        int y = manager.centerMenu.getY();
        touch(centre, MotionEvent.ACTION_DOWN, 20, 20);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        assertEquals(View.VISIBLE, manager.closeWindow.contentView.getVisibility());
        touch(centre, MotionEvent.ACTION_MOVE, 20, 40);
        touch(centre, MotionEvent.ACTION_MOVE, 20, 80);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(y + 60, manager.centerMenu.getY());
        touch(centre, MotionEvent.ACTION_UP, 20, 80);
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void recordingStateSwapsTheButtonIcons() {
        manager.applyBundle(null);
        RecordService service = RecordService.getInstance(app);
        int items = manager.circleLayout.getItemCount();
        service.onStarted();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.durec_float_rec_pause_selector, shadowOf(manager.recordImage.getDrawable()).getCreatedFromResId());
        // The live item leaves the circle while recording.
        assertTrue(manager.circleLayout.getItemCount() < items);

        service.onFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.durec_float_rec_continue_selector, shadowOf(manager.recordImage.getDrawable()).getCreatedFromResId());
        service.onWarning(0, "/sdcard/a.mp4", 4200);
    }

    @Test
    public void buttonStaysShownWhileRecordingUnlessSettingsHideIt() {
        manager.applyBundle(null);
        RecordService.getInstance(app).onStarted();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(R.id.durec_float_center_iconview));

        // Settings' "Show the floating window while recording" turned off.
        AppSettings.setHideFloat(true);
        RecordService.getInstance(app).onStarted();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void stopCodesPickTheirPrompt() {
        manager.applyBundle(null);
        manager.recordEventListener.onWarning(1, "/sdcard/a.mp4", 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.durec_stop_timeout), toastText());

        manager.recordEventListener.onWarning(2, "/sdcard/a.mp4", 1000);
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        while (prompt != null && !PermissionHelper.class.getName().equals(prompt.getComponent().getClassName())) {
            prompt = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(prompt);
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.durec_toast_msg)).getText().toString();
    }
}
