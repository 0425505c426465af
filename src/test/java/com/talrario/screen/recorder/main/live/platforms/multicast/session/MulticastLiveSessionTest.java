package com.talrario.screen.recorder.main.live.platforms.multicast.session;

import com.talrario.screen.recorder.main.live.common.analytics.controller.StreamListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Once the Facebook live is ready, the multicast stream name and server are built. */
@RunWith(RobolectricTestRunner.class)
public class MulticastLiveSessionTest {

    @Test
    public void readyFacebookLiveBuildsForwardingName() {
        final int[] stops = {0};
        MulticastUrlBuilder builder = new MulticastUrlBuilder();
        MulticastLiveSession session = new MulticastLiveSession(RuntimeEnvironment.getApplication(), builder, new FacebookLiveInfo());
        new ForwardingCallback(session, new StreamListener() {
            @Override public void onStart() { }
            @Override public void onStop() { stops[0]++; }
            @Override public void onError(int errorCode, Throwable t) { }
            @Override public void onFinish() { }
        }).onStop();

        assertEquals(1, stops[0]);
        assertEquals("rtmp://dev.recorder.example/dev/", builder.getApp());
        // No platform is enabled to forward to, so the name is the device part and a number only.
        assertTrue(builder.getStreamName(), builder.getStreamName().matches("[^?&]{7}-\\d+|unknown_device-\\d+"));
    }
}
