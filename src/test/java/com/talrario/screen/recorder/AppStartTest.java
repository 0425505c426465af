package com.talrario.screen.recorder;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.main.recorder.permission.FloatWindowGuideActivity;
import com.talrario.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start from its launcher, SplashActivity, as Android runs it after
 * RecorderApplication.onCreate: the welcome steps of WelcomeFlow, then the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // 2 GB free, so the low-memory notification prompt stays out of the way.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2L << 30;
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @Test
    public void firstStartShowsTheWelcomeAndReachesHome() {
        List<Class<?>> fromSplash = open(SplashActivity.class, new Intent()).started;
        assertTrue(fromSplash.toString(), fromSplash.contains(HomeActivity.class));

        Opened home = open(HomeActivity.class, new Intent().putExtra("key_tab", "localVideos"));
        assertEquals(WelcomeActivity.class, home.started.get(0));
        assertFalse(AppSettings.isWelcomeNeeded());

        Opened welcome = open(WelcomeActivity.class, new Intent());
        // The guide waits on its first page; a tap shows the second, a tap there closes the guide
        // and leaves the home screen open.
        assertFalse(welcome.activity.isFinishing());
        welcome.activity.findViewById(R.id.durec_welcome_view1).performClick();
        assertFalse(welcome.activity.isFinishing());
        ((View) welcome.activity.findViewById(R.id.durec_text_view).getParent()).performClick();
        assertTrue(welcome.activity.isFinishing());
        assertFalse(home.activity.isFinishing());
    }

    @Test
    public void laterStartGoesStraightHome() {
        AppSettings.markWelcomeShown();
        AppSettings.setNotificationPromptShown(false);

        Opened splash = open(SplashActivity.class, new Intent());
        assertEquals(Collections.<Class<?>>singletonList(HomeActivity.class), splash.started);
        assertTrue(splash.activity.isFinishing());

        Opened home = open(HomeActivity.class, new Intent().putExtra("key_tab", "localVideos"));
        assertTrue(home.started.toString(), home.started.isEmpty());
        assertFalse(home.activity.isFinishing());
    }

    @Test
    public void popUpWindowGuidesAreNotNeededOnceClosed() {
        // WelcomeFlow opens these guides on devices that refuse the overlay, while they are needed.
        assertTrue(AppSettings.isCameraPageNeeded() && AppSettings.isAudioPageNeeded());

        open(FloatWindowGuideActivity.class, new Intent()).activity.finish();

        assertFalse(AppSettings.isCameraPageNeeded());
        assertFalse(AppSettings.isAudioPageNeeded());
    }

    private static class Opened {
        Activity activity;
        final List<Class<?>> started = new ArrayList<>();
    }

    /** Opens the activity, lets the main looper run, and lists the activities it started, in order. */
    private Opened open(Class<? extends Activity> cls, Intent intent) {
        Opened opened = new Opened();
        opened.activity = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                try {
                    // Robolectric hands back the newest first.
                    opened.started.add(0, Class.forName(next.getComponent().getClassName()));
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return opened;
    }
}
