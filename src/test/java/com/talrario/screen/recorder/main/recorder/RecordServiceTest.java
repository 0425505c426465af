package com.talrario.screen.recorder.main.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.recorder.permission.ScreenRecordPermissionActivity;
import com.talrario.screen.recorder.utils.SettingsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private RecordService service;

    private final RecorderEvents listener = new RecorderEvents() {
        public void onStart() { events.add("countdown"); }
        public void onError(int code) { events.add("rotation " + code); }
        public void onStop() { events.add("ready"); }
        public void onStarted() { events.add("started"); }
        public void onProgressPercent(int percent) { events.add("permission " + percent); }
        public void onWarning(int code, String path, long time) { events.add("stopped " + path + " " + time); }
        public void onFinished() { events.add("paused"); }
        public void onStopped() { events.add("resumed"); }
        public void onResumed() { events.add("cancelled"); }
        public void onPaused() { events.add("asking"); }
        public void onFailure(Exception e) { events.add("failed"); }
    };

    @Before
    public void setUp() {
        service = RecordService.getInstance(app);
        service.addListener(listener);
    }

    @After
    public void tearDown() {
        service.release();
    }

    @Test
    public void startAsksForTheCapturePermissionAndARefusalReturnsToIdle() {
        AppSettings.setPermissionGuideShown();
        assertEquals(0, service.startRecord());
        assertEquals(2, service.getState());
        assertTrue(service.getOutputPath().endsWith(".mp4"));

        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenRecordPermissionActivity.class.getName(), asked.getComponent().getClassName());
        ScreenRecordPermissionActivity screen = Robolectric.buildActivity(ScreenRecordPermissionActivity.class, asked).setup().get();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, service.getState());
        assertEquals("[asking, permission 2]", events.toString());
        assertTrue(service.stopRecord(0));
        assertNull(service.getOutputPath());
    }

    @Test
    public void basicModeGetsPastTheVirtualDisplayAfterConsent() throws Exception {
        com.talrario.screen.recorder.SystemAnswers.applyTargetSdk(app);
        com.talrario.screen.recorder.media.MediaRecordParams.setEncodeLevel(2);
        AppSettings.setPermissionGuideShown();
        assertEquals(0, service.startRecord());
        ScreenRecordPermissionActivity screen = Robolectric.buildActivity(ScreenRecordPermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        com.talrario.screen.recorder.SystemAnswers.grantCapture(screen,
                shadowOf(screen).getNextStartedActivityForResult().intent);
        Wait.idlingUntil(java.time.Duration.ofMillis(100), () -> events.contains("failed"));
        // Past the virtual display, the host's MediaRecorder writes no file: that is where it stops.
        assertEquals("[asking, permission 0, countdown, ready, failed]", events.toString());
        assertEquals("record start, file not exist",
                org.robolectric.shadows.ShadowLog.getLogsForTag("duSmRec").get(0).msg);
    }

    @Test
    public void lowBatteryRefusesTheStart() {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 1).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, service.startRecord());
        assertEquals(1, service.getState());
        assertTrue(events.isEmpty());
        // The low-power prompt is shown through the dialog host; no permission is asked.
        assertEquals(com.talrario.screen.recorder.main.recorder.permission.PermissionHelper.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recorderCallbacksMoveThroughRecordingPausedAndStopped() {
        SettingsUtils.putInt(app, "show_touches", 1);
        service.onStarted();
        assertEquals(4, service.getState());
        assertTrue(RecordingState.active);
        service.onFinished();
        assertEquals(5, service.getState());
        service.onStopped();
        assertEquals(4, service.getState());

        service.onWarning(0, "/sdcard/a.mp4", 4200);
        assertEquals(1, service.getState());
        assertFalse(RecordingState.active);
        assertEquals("[started, paused, resumed, stopped /sdcard/a.mp4 4200]", events.toString());
        // show_touches goes back to the value read when the recording began (off here).
        assertEquals(0, SettingsUtils.getInt(app, "show_touches", -1));
        assertEquals(0, service.getRecordTime());
    }

    @Test
    public void timerTicksOncePerWholeSecondAndOnlyWhileRecording() throws Exception {
        List<Long> ticks = java.util.Collections.synchronizedList(new ArrayList<>());
        service.addTimeListener(ticks::add);
        service.onTimeChanged(1500);
        assertEquals(0, service.getRecordTime());

        service.onStarted();
        service.onTimeChanged(1500);
        service.onTimeChanged(1900);
        service.onTimeChanged(2100);
        Wait.idlingUntil(() -> ticks.size() >= 2);
        // Each tick is its own background task, so the two may arrive in either order.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(1500L, 2100L)), new java.util.HashSet<>(ticks));
        assertEquals(2, ticks.size());
        assertEquals(2100, service.getRecordTime());
    }
}
