package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.controller.StreamListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YoutubeLiveSessionTest {

    @Test
    public void liveSettingsAreStoredAndReadBack() {
        LiveSettings settings = LiveSettings.getInstance();
        assertEquals("720p", settings.getResolution());
        settings.setResolution("1080p");
        settings.setRefreshTokenFor("a@example.com", "r1");
        settings.setChatId("chat-1");
        assertEquals("1080p", settings.getResolution());
        assertEquals("r1", settings.getRefreshTokenFor("a@example.com"));
        assertNull(settings.getRefreshTokenFor("b@example.com"));
        assertEquals("chat-1", settings.getChatId());
    }

    @Test
    public void logoutDropsTokensAndChannel() {
        LiveSettings settings = LiveSettings.getInstance();
        YouTubeAccountManager manager = YouTubeAccountManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(manager.isLoggedIn());
        settings.setAccessToken("access");
        settings.setRefreshTokenFor(AppSettings.getUserId(), "refresh");
        settings.setChatId("chat-1");
        assertTrue(manager.isLoggedIn());
        manager.clearAccount(false);
        assertNull(settings.getChatId());
        assertTrue(manager.isLoggedIn());
        manager.setLoggedOut(true);
        assertFalse(manager.isLoggedIn());
        assertNull(settings.getAccessToken());
    }

    /** A live manager whose listener writes each event it gets into events. */
    private static YoutubeLiveManager managerRecordingInto(List<String> events) {
        YoutubeLiveManager live = new YoutubeLiveManager(RuntimeEnvironment.getApplication(), new YouTubeLiveSettings());
        live.setListener(new StreamListener() {
            public void onStart() { events.add("noAuth"); }
            public void onError(int type, Throwable e) { events.add("error" + type); }
            public void onStop() { events.add("created"); }
            public void onFinish() { events.add("cancelled"); }
        });
        return live;
    }

    @Test
    public void startingWithoutAuthorisationReportsNoAuth() throws Exception {
        List<String> events = new ArrayList<>();
        YoutubeLiveManager live = managerRecordingInto(events);
        live.onStart();
        Wait.idlingUntil(() -> !events.isEmpty());
        assertEquals("[noAuth]", events.toString());
    }

    @Test
    public void startStoppedBeforeItsFirstStepEndsAsCancelled() throws Exception {
        List<String> events = new ArrayList<>();
        YoutubeLiveManager live = managerRecordingInto(events);
        live.onFinish(); // the user stops while the start thread has not run yet
        live.startLive();
        Wait.idlingUntil(() -> !events.isEmpty());
        assertEquals("[cancelled]", events.toString());
    }
}
