/*
 * Listens to a LoginActivity's live-start attempt and turns each callback into a UI state, a retry
 * flag and analytics. onFrame is the success path: it starts the CostTracker timer, records the
 * success, finishes the activity and launches a YoutubeLiveThread with the settings it receives.
 * The failure callbacks set activity.retry and pass a message to setLiveState. onError maps
 * numeric error codes to failure tags or, for code 4, to YoutubeErrorHandler and a quota report.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;
import com.talrario.screen.recorder.main.live.common.publish.MuxerListener;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.YoutubeErrorHandler;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeLiveSettings;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.CostTracker;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class LiveStartCallback implements MuxerListener {
    final LoginActivity activity;

    LiveStartCallback(LoginActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onStatus(ConnectionStatus status, String msg) {}

    @Override
    public void onStart() {
        Logger.info("ytbcla", "need to login.");
        ToastUtils.showShort(R.string.durec_account_happen_problem_prompt);
        activity.finish();
    }

    @Override
    public void onFrame(StreamConfig handler) {
        Logger.info("ytbcla", "live start");
        // The timer started under youtubeLiveKey here is the one read back by stopTag in onError
        // for code 4.
        CostTracker.startTag(CostTracker.youtubeLiveKey);
        FlagDispatcher.stop(2);
        activity.setLiveState(false, activity.getString(R.string.durec_success_to_connected_youtube));
        LiveEventReporter.reportConnectYoutubeSuccess();
        LiveEventReporter.reportLivePrivacy("YouTube", LiveSettings.getInstance().getPrivacyStatus());
        activity.finish();
        FlagDispatcher.start(16, null);
        // The handler must be a YouTubeLiveSettings; any other StreamConfig makes this cast throw
        // ClassCastException, after the activity has already been finished.
        YouTubeLiveSettings liveSettings = (YouTubeLiveSettings) handler;
        LiveToolSettings.setLiveEmbedEnabled(liveSettings.isLowLatency());
        startLiveThread(liveSettings);
    }

    @Override
    public void onFrameSent(com.talrario.screen.recorder.main.live.common.publish.StreamConfig trigger) {}

    @Override
    public void onConnected() {
        activity.retry = true;
        activity.setLiveState(false, activity.getString(R.string.durec_no_permission_tip));
    }

    @Override
    public void onStopped() {
        Logger.info("ytbcla", " live start cancelled");
        activity.retry = false;
        activity.setLiveState(false, null);
    }

    @Override
    public void onDisconnected() {
        Logger.info("ytbcla", "onConnectServerFailed");
        activity.retry = true;
        activity.setLiveState(false, activity.getString(R.string.durec_failed_to_connect_youtube));
    }

    private void startLiveThread(YouTubeLiveSettings liveSettings) {
        // Each call starts a new thread that is not kept in any field, so nothing here joins or
        // stops it.
        new Thread(new YoutubeLiveThread(this, liveSettings)).start();
    }

    @Override
    public void onError(int errCode, Exception e) {
        // Codes 1, 5, 6 and 3 all show the same failed-to-connect message and set retry to true,
        // differing only in the reported detail. For example, code 3 toasts that message, sets the
        // same text as the live state and reports "timeout". Any code not listed, such as 2, is
        // ignored.
        if (errCode == 1) {
            handleStartFailure(true, R.string.durec_failed_to_connect_youtube, "null");
        } else if (errCode == 5) {
            handleStartFailure(true, R.string.durec_failed_to_connect_youtube, "media");
        } else if (errCode == 6) {
            handleStartFailure(true, R.string.durec_failed_to_connect_youtube, "PlatformUnselected");
        } else if (errCode == 3) {
            handleStartFailure(true, R.string.durec_failed_to_connect_youtube, "timeout");
        } else if (errCode == 4) {
            reportError(e);
            int max = CostTracker.stopTag(CostTracker.youtubeLiveKey);
            // A quota is reported only when stopTag returns a positive value.
            if (max > 0) {
                LiveEventReporter.reportLiveQuota("YouTube", max);
            }
        }
    }

    private void reportError(Exception e) {
        YoutubeErrorHandler.handleError(e, new LiveCreateCallback(this));
    }

    /**
     * Shows the message both as a toast and as the activity's live state text, so the two always
     * carry the same resource.
     */
    private void handleStartFailure(boolean canRetry, int errMessageRes, String errorDetail) {
        ToastUtils.showShort(errMessageRes);
        Logger.info("ytbcla", "failed to live start");
        activity.retry = canRetry;
        activity.setLiveState(false, activity.getString(errMessageRes));
        LiveEventReporter.reportYoutubeStartFailed(errorDetail);
    }
}
