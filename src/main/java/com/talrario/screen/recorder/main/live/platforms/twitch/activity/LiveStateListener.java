/*
 * Turns stream muxer callbacks into updates on the Twitch create-live screen: each one shows a
 * status message and most also set the activity's isRetry flag. Connect, disconnect, start and
 * error set isRetry to true, stop sets it to false, and the first-frame callback leaves it
 * unchanged. The first-frame callback starts the Twitch cost timer, and onError stops it to report
 * quota minutes. onStart and onFrame both finish the activity.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;
import com.talrario.screen.recorder.main.live.common.publish.MuxerListener;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.CostTracker;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class LiveStateListener implements MuxerListener {
    final TwitchCreateLiveActivity activity;

    LiveStateListener(TwitchCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        // A successful connection still allows a retry.
        activity.isRetry = true;
        activity.showStatus(false, R.string.durec_no_permission_tip);
    }

    @Override
    public void onDisconnected() {
        Logger.info("twcla", "onConnectServerFailed");
        activity.isRetry = true;
        activity.showStatus(false, R.string.durec_fail_to_connect_twitch);
    }

    @Override
    public void onStart() {
        Logger.info("twcla", "need to login.");
        Logger.info("twcla", "lack of authority");
        activity.isRetry = true;
        String name = activity.getString(R.string.app_name);
        // The app name is passed twice, filling both format arguments of the permission prompt,
        // before the screen is closed.
        activity.updateUi(false, activity.getString(R.string.durec_obtail_permission_prompt, name, name));
        activity.finish();
    }

    @Override
    public void onFrame(StreamConfig streamConfig) {
        Logger.info("twcla", "live start");
        // The first frame marks the live as started. The cost timer begins here, and onError reads
        // it back with stopTag.
        CostTracker.startTag(CostTracker.twitchLiveKey);
        FlagDispatcher.stop(2);
        // The success status and the analytics event come before finish, so both are issued while
        // the activity is still active.
        activity.showStatus(false, R.string.durec_success_to_connect_twitch);
        LiveEventReporter.reportConnectTwitchSuccess();
        activity.finish();
        FlagDispatcher.start(16, null);
    }

    @Override
    public void onError(int errorCode, Exception e) {
        ToastUtils.showShort(R.string.durec_fail_to_connect_twitch);
        Logger.info("twcla", "failed to live start");
        activity.isRetry = true;
        activity.showStatus(false, R.string.durec_fail_to_connect_twitch);
        // stopTag's result is reported as quota minutes only when it is above zero; for example, a
        // result of 0 sends no quota event.
        int minutes = CostTracker.stopTag(CostTracker.twitchLiveKey);
        if (minutes > 0) {
            LiveEventReporter.reportLiveQuota("Twitch", minutes);
        }
    }

    /**
     * Status updates and per-frame sends are ignored.
     */
    @Override
    public void onStatus(ConnectionStatus status, String msg) {
    }

    @Override
    public void onStopped() {
        Logger.info("twcla", " live start cancelled");
        // A user cancel is the only callback that clears isRetry; -1 is passed in place of a
        // string resource id.
        activity.isRetry = false;
        activity.showStatus(false, -1);
    }

    @Override
    public void onFrameSent(StreamConfig streamConfig) {
    }
}
