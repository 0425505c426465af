package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.live.common.analytics.controller.StreamListener;
import com.talrario.screen.recorder.main.live.platforms.AnsweredHttp;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Facebook's Start: the live video is created with the title and privacy, and its stream URL is what the RTMP client gets. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLiveStarterTest {

    @Test
    public void startCreatesLiveVideoAndKeepsItsStreamUrl() throws Exception {
        AnsweredHttp.install();
        AnsweredHttp.ANSWERS.put("POST /me/live_videos",
                "{\"id\":\"1001\",\"stream_url\":\"rtmps://live-api-s.facebook.com:443/rtmp/1001?s_key=k\"}");
        AnsweredHttp.ANSWERS.put("GET /1001", "{\"id\":\"1001\",\"permalink_url\":\"/5501/videos/1002/\"}");
        AnsweredHttp.ANSWERS.put("POST /1001", "{\"id\":\"1001\",\"success\":true}");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "app", "5501", Arrays.asList("publish_actions"),
                null, null, null, null, null));
        FacebookPrefs.getInstance().setPrivacy("SELF");

        FacebookLiveInfo info = new FacebookLiveInfo();
        info.setToken("My chess stream");
        FacebookLiveStarter starter = new FacebookLiveStarter(RuntimeEnvironment.getApplication(), info);
        final int[] created = {0};
        starter.setListener(new StreamListener() {
            @Override public void onStart() { }
            @Override public void onError(int eType, Throwable e) { }
            @Override public void onStop() { created[0]++; }
            @Override public void onFinish() { }
        });
        starter.onStart();
        Wait.idlingUntil(Duration.ofMillis(100), () -> created[0] != 0);

        assertEquals(AnsweredHttp.SENT.toString(), 1, created[0]);
        assertEquals("rtmps://live-api-s.facebook.com:443/rtmp/1001?s_key=k", info.getRequest().toString());
        String update = AnsweredHttp.SENT.stream().filter(s -> s.startsWith("POST /1001 ")).findFirst().get();
        assertTrue(update, update.contains("description=My chess stream"));
        assertTrue(update, update.contains("\"value\":\"SELF\""));
    }
}
