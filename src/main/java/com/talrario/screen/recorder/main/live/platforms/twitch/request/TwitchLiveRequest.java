/*
 * Controller that prepares and starts a Twitch live session. onStart looks up the channel and
 * ingest data that liveInfo lacks and counts each lookup in pendingCount. LiveRequestListener
 * decrements that count as results arrive and calls startIfReady, which sends the live-info update
 * once the count reaches 0. onFinish cancels this tag's requests and sets the count to -1, so no
 * update follows.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.request;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.common.analytics.controller.BaseController;
import com.talrario.screen.recorder.main.live.platforms.twitch.TwitchApi;
import com.talrario.screen.recorder.main.live.platforms.twitch.TwitchListener;
import com.talrario.screen.recorder.utils.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public class TwitchLiveRequest extends BaseController {
    private static final String TAG = "twilrequest";

    private TwitchApi requester;

    private String title;

    private TwitchSettings liveInfo;
    AtomicInteger pendingCount;

    TwitchListener apiListener = new LiveRequestListener(this);

    public TwitchLiveRequest(Context context, TwitchSettings info) {
        super(context);
        requester = new TwitchApi(TAG);
        requester.setListener(apiListener);
        pendingCount = new AtomicInteger();
        liveInfo = info;
    }

    @Override
    public void onStart() {
        // title is taken from getToken() and later passed to updateLiveInformation.
        title = liveInfo.getToken();
        Logger.info(TAG, "start live title = " + title);

        // counts the lookups that must finish before the live info is updated
        pendingCount.set(0);
        if (liveInfo.getStreamKey() == null || TextUtils.isEmpty(liveInfo.getStreamName())) {
            pendingCount.incrementAndGet();
            requester.fetchChannel(liveInfo);
            Logger.info(TAG, "start live StreamKey is null");
        }
        if (TextUtils.isEmpty(liveInfo.getApp())) {
            pendingCount.incrementAndGet();
            requester.fetchIngests(liveInfo);
            Logger.info(TAG, "start live rtmpServer is null");
        }
        // With nothing missing the count stays 0 and the update is sent at once.
        startIfReady();
    }

    final void startIfReady() {
        // Only exactly 0 starts the update; the -1 set by onFinish or an error only drops further,
        // so it never matches.
        if (pendingCount.get() == 0) {
            Logger.info(TAG, "startLiveInner, count down = 0");
            requester.updateLiveInformation(title, liveInfo);
        }
    }

    @Override
    public void onFinish() {
        Logger.info(TAG, "Twitch cancelRequest...");
        TwitchRequests.cancelRequests(TAG);
        pendingCount.set(-1);
        if (listener != null) {
            listener.onFinish();
        } else {
            Logger.info(TAG, "cancelRequest...callback is null");
        }
    }

    String afterLastDot(String error) {
        // Returns the text after the last dot, e.g. a.b.TimeoutError gives TimeoutError; null,
        // empty or dotless input gives an empty string.
        String msg = "";
        if (!TextUtils.isEmpty(error)) {
            int lastdot = error.lastIndexOf('.');
            if (lastdot >= 0 && lastdot < error.length()) {
                msg = error.substring(lastdot + 1);
            }
        }
        return msg;
    }
}
