package com.talrario.screen.recorder.main.live.common.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.analytics.controller.BaseController;
import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamManagerTest {

    private final List<String> calls = new ArrayList<>();

    private final BaseController controller = new BaseController(RuntimeEnvironment.getApplication()) {
        @Override public void onStart() { calls.add("controller start"); }
        @Override public void onFinish() { calls.add("controller finish"); }
    };

    private LiveStreamManager manager() {
        LiveStreamManager manager = new LiveStreamManager(RuntimeEnvironment.getApplication());
        manager.addListener(new MuxerListener() {
            @Override public void onStart() { calls.add("need login"); }
            @Override public void onError(int type, Exception e) { calls.add("start failed " + type); }
            @Override public void onStatus(ConnectionStatus status, String msg) { }
            @Override public void onFrame(StreamConfig config) { calls.add("live begin " + config.getApp()); }
            @Override public void onConnected() { }
            @Override public void onFrameSent(StreamConfig config) { } @Override public void onDisconnected() { }
            @Override public void onStopped() { calls.add("cancelled"); }
        });
        return manager;
    }

    @Test
    public void prepareOnlyFromStoppedAndAStartTimeoutStopsAndResets() {
        LiveStreamManager manager = manager();
        manager.prepare(controller);
        assertTrue(manager.isPrepared());
        assertTrue(RecordingState.liveActive);
        manager.prepare(controller);
        assertEquals(1, calls.size());

        controller.listener.onError(3, null);
        assertEquals(RecorderState.STOPPED, manager.state);
        assertFalse(RecordingState.liveActive);
        assertEquals("start failed 3", calls.get(1));
        assertNull(controller.listener);
        assertNull(manager.encoder);
    }

    @Test
    public void aPublishedStreamStartsTheLiveAndTellsTheApp() {
        LiveStreamManager manager = manager();
        final List<Boolean> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getBooleanExtra("isLiveStart", false));
            }
        }, new IntentFilter("com.talrario.rec.living"));
        manager.prepare(controller);
        StreamConfig info = new StreamConfig();
        info.setApp("live2");
        info.setStreamName("key");
        manager.setLiveInfo(info);
        PublishCallback callback = manager.encoder.listener;
        manager.encoder = null;

        callback.onStatusChanged(null, 0);
        assertTrue(manager.isStarted());
        assertEquals("live begin live2", calls.get(1));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(true), broadcasts);
    }

    @Test
    public void cancelWhilePreparedEndsWhenTheControllerFinishes() {
        LiveStreamManager manager = manager();
        manager.cancel();
        assertTrue(calls.isEmpty());

        manager.prepare(controller);
        manager.cancel();
        assertEquals(RecorderState.CANCELLED, manager.state);
        assertFalse(manager.isPrepared());
        assertEquals("controller finish", calls.get(1));

        controller.listener.onFinish();
        assertEquals(RecorderState.STOPPED, manager.state);
        assertEquals("cancelled", calls.get(2));
    }

    @Test
    public void aReleasedYoutubeEncoderLetsGoOfItsGoalOverlays() throws Exception {
        PlatformManager.setPlatform(PlatformType.YOUTUBE);
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication());
        WeakReference<Context> held = new WeakReference<>(context);
        LiveEncoder encoder = new LiveEncoder(null);
        encoder.start(context);
        encoder.release();
        encoder = null;
        context = null;
        PlatformManager.setPlatform(PlatformType.UNSELECTED);
        // The goal overlays built for the live hold its context; once released, nothing else does.
        Wait.until(() -> {
            System.gc();
            return held.get() == null;
        });
    }
}
