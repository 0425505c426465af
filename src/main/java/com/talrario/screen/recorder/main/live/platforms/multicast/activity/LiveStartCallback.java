/*
 * Turns stream start events into the activity's screen state. Each outcome sets retryMode and
 * calls updateUi(false, message) with a string resource, or with -1 on stop. Error code 16 drops
 * the selected group and resets the target to everyone, while any other error also shows a toast.
 * The frame callback marks success: it starts cost tracking for the live key, reports the
 * connection and the target label, then finishes the activity. An error stops that tracking and
 * reports any positive cost.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.activity;

import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;
import com.talrario.screen.recorder.main.live.common.publish.MuxerListener;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.CostTracker;
import com.talrario.screenrecorder.R;

class LiveStartCallback implements MuxerListener {

    final MulticastCreateLiveActivity activity;

    LiveStartCallback(MulticastCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        // Setting retryMode to true marks this outcome as one the user can retry; only onStopped
        // and error 16 set it to false.
        activity.retryMode = true;
        activity.updateUi(false, R.string.durec_no_permission_tip);
    }

    @Override
    public void onDisconnected() {
        Logger.info("mccla", "onConnectServerFailed");
        activity.retryMode = true;
        activity.updateUi(false, R.string.durec_failed_to_connect_facebook);
    }

    @Override
    public void onStart() {
        Logger.info("mccla", "need to login.");
        Logger.info("mccla", "lack of authority");
        activity.retryMode = true;
        activity.updateUi(false, R.string.durec_facebook_live_authorize_prompt);
    }

    @Override
    public void onFrameSent(StreamConfig streamConfig) {

    }

    @Override
    public void onStatus(ConnectionStatus status, String info) {

    }

    @Override
    public void onError(int errorCode, Exception e) {
        // 16: the account lacks the permission to go live on the chosen target
        if (errorCode == 16) {
            Logger.info("mccla", " lack live permission");
            activity.removeSelectedGroup();
            activity.retryMode = false;
            if (activity.targetSelection.hasGroup()) {
                activity.updateUi(false, R.string.durec_no_permission_to_live_in_group);
            } else {
                activity.updateUi(false, R.string.durec_facebook_live_lack_publish_permission);
            }
            activity.setTargetToEveryone();
        } else {
            ToastUtils.showShort(R.string.durec_failed_to_connect_facebook);
            Logger.info("mccla", "failed to live start");
            activity.retryMode = true;
            activity.updateUi(false, R.string.durec_failed_to_connect_facebook);
        }
        // Only a positive value from stopTag is reported as live quota.
        int cost = CostTracker.stopTag(CostTracker.facebookLiveKey);
        if(cost > 0) {
            LiveEventReporter.reportLiveQuota("Facebook",
                    cost);
        }
    }


    @Override
    public void onStopped() {
        Logger.info("mccla", " live start cancelled");
        activity.retryMode = false;
        activity.updateUi(false, -1);
    }

    @Override
    public void onFrame(StreamConfig streamConfig) {
        Logger.info("mccla", "live start");
        // Tracking starts here so that a later onError can stop it with the same key.
        CostTracker.startTag(CostTracker.facebookLiveKey);
        FlagDispatcher.stop(2);
        activity.updateUi(false, R.string.durec_success_to_connected_facebook);
        LiveEventReporter.reportConnectFacebookSuccess();
        LiveEventReporter.reportLivePrivacy("Facebook",
                activity.getTargetLabel());
        // The activity closes right after the success reports, before the flag dispatcher is
        // started again.
        activity.finish();
        FlagDispatcher.start(16, null);
    }
}
