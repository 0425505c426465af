package com.talrario.screen.recorder.main.live.platforms.twitch.request;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.live.common.analytics.controller.StreamListener;
import com.talrario.screen.recorder.main.live.platforms.AnsweredHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Twitch's Start: the channel's key and an available ingest make the stream URL, and the channel gets the title. */
@RunWith(RobolectricTestRunner.class)
public class TwitchLiveRequestTest {

    @Test
    public void startPicksAnIngestAndPutsTheChannel() throws Exception {
        AnsweredHttp.install();
        AnsweredHttp.ANSWERS.put("GET /kraken/channel", "{\"_id\":\"4401\",\"display_name\":\"AnnPlays\",\"stream_key\":\"live_4401_key\"}");
        AnsweredHttp.ANSWERS.put("GET /kraken/ingests", "{\"ingests\":["
                + "{\"availability\":0,\"url_template\":\"rtmp://ams.example/app/{stream_key}\"},"
                + "{\"availability\":1,\"url_template\":\"rtmp://sea.example/app/{stream_key}\"}]}");
        AnsweredHttp.ANSWERS.put("PUT /kraken/channels/4401", "{\"_id\":\"4401\",\"status\":\"Sunday chess\"}");
        TwitchSettings settings = new TwitchSettings();
        settings.setAccessToken("tok");
        settings.setToken("Sunday chess");
        TwitchLiveRequest request = new TwitchLiveRequest(RuntimeEnvironment.getApplication(), settings);
        final int[] updated = {0};
        request.setListener(new StreamListener() {
            @Override public void onStart() { }
            @Override public void onError(int eType, Throwable e) { }
            @Override public void onStop() { updated[0]++; }
            @Override public void onFinish() { }
        });
        request.onStart();
        Wait.idlingUntil(Duration.ofMillis(100), () -> updated[0] != 0);

        assertEquals(1, updated[0]);
        assertEquals("rtmp://sea.example/app/live_4401_key", settings.getRequest().toString());
        String put = AnsweredHttp.SENT.stream().filter(s -> s.startsWith("PUT /kraken/channels/4401")).findFirst().get();
        assertTrue(put, put.contains("\"status\":\"Sunday chess\""));
    }
}
