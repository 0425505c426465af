/*
 * Receives TwitchApi results for a TwitchLiveRequest and drives it. The user-info and ingest
 * callbacks each settle one pending lookup and let the request send the live-info update once none
 * remain. A finished update calls onStop on the request's listener. Errors cancel this tag's
 * requests and set pendingCount to -1, then go to the listener and to LiveEventReporter according
 * to the attached code.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.request;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.twitch.NoopTwitchListener;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.UserInfo;
import com.talrario.screen.recorder.utils.Logger;

class LiveRequestListener extends NoopTwitchListener {
    private static final String TAG = "twilrequest";
    final TwitchLiveRequest owner;

    LiveRequestListener(TwitchLiveRequest source) {
        owner = source;
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // Each lookup started in onStart decrements once; e.g. 2 pending lookups reach 0 on the
        // second callback.
        owner.pendingCount.decrementAndGet();
        owner.startIfReady();
    }

    @Override
    public void onIngestUrlLoaded() {
        owner.pendingCount.decrementAndGet();
        owner.startIfReady();
    }


    @Override
    public void onLiveInfoUpdated() {
        Logger.info(TAG, "TwitchLiveRequest, onUpdateLiveInfoSuccess");
        if (owner.listener != null) {
            owner.listener.onStop();
        }
    }

    @Override
    public void onError(int msgRes, int attached, VolleyError error) {
        TwitchRequests.cancelRequests(TAG);
        // At -1, late lookup callbacks drive the count below zero, so startIfReady never fires
        // after an error.
        owner.pendingCount.set(-1);
        // Attached codes, per the logs: 1 timeout, 2 no network, 4 server error, 5 API limit, 6
        // auth failure; anything else is a plain failure.
        if (attached == 1) {
            Logger.info(TAG, "twitch request timeout");
            if (owner.listener != null) {
                owner.listener.onError(3, null);
            }
            // Reports are prefixed with msgRes, e.g. 42 gives "42 timeout".
            LiveEventReporter.reportTwitchApiError(msgRes + " timeout");
        } else if (attached == 2) {
            Logger.info(TAG, "twitch request non network");
            if (owner.listener != null) {
                owner.listener.onError(1, null);
            }
            LiveEventReporter.reportTwitchApiError(msgRes + " non network");
        } else if (attached == 4) {
            Logger.info(TAG, "twitch request server error = " + error);
            if (owner.listener != null) {
                owner.listener.onError(2, error);
            }

            if (error != null) {
                // Only the simple class name is reported, e.g. com.android.volley.ServerError
                // gives ServerError.
                LiveEventReporter.reportTwitchApiError(msgRes + " " + owner.afterLastDot(error.toString()));
            } else {
                LiveEventReporter.reportTwitchApiError(msgRes + " error is null");
            }
        } else if (attached == 5) {
            Logger.info(TAG, "twitch request server error = " + error);
            if (owner.listener != null) {
                owner.listener.onError(2, error);
            }

            LiveEventReporter.reportTwitchApiError(msgRes + " apiLimit");
        } else if (attached == 6) {
            if (error != null) {
                Logger.info(TAG, "twitch request auth failed error = " + owner.afterLastDot(error.toString()));
            } else {
                LiveEventReporter.reportTwitchApiError(msgRes + " error is null");
            }
            // An auth failure calls onStart on the listener rather than onError.
            if (owner.listener != null) {
                owner.listener.onStart();
            }
            LiveEventReporter.reportTwitchApiError(msgRes + " user remove auth");
        } else {
            if (owner.listener != null) {
                owner.listener.onError(1, null);
            }
            if (error != null) {
                LiveEventReporter.reportTwitchApiError(msgRes + " fail normal " + owner.afterLastDot(error.toString()));
            } else {
                LiveEventReporter.reportTwitchApiError(msgRes + " fail normal error is null");
            }
        }
    }
}
