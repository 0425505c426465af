/*
 * Reacts to publish events while FacebookCreateLiveActivity starts a stream, turning each outcome
 * into a retry flag and a UI update. A received frame is the success path: it starts cost
 * tracking, reports analytics, finishes the activity and starts FlagDispatcher again. The error
 * path handles type 16 separately: it drops the group option and falls back to the everyone target
 * without retry. All other errors allow a retry. Both error branches stop the cost tag and report
 * any positive cost. Frame-sent and status events are ignored.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.publish.MuxerListener;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.CostTracker;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class LiveStartCallback implements MuxerListener {
    final FacebookCreateLiveActivity activity;

    LiveStartCallback(FacebookCreateLiveActivity owner) {
        this.activity = owner;
    }

    @Override // com.talrario.screen.recorder.main.live.common.publish.MuxerListener
    public void onStopped() {
        Logger.info("fbcla", " live start cancelled");
        // Stopping clears retry mode and passes -1 rather than a string resource, unlike the other
        // updateUi calls in this class.
        this.activity.isRetryMode = false;
        this.activity.updateUi(false, -1);
    }

    @Override // com.talrario.screen.recorder.main.live.common.publish.MuxerListener
    public void onFrameSent(StreamConfig data) {
    }

    @Override // com.talrario.screen.recorder.main.live.common.publish.MuxerListener
    public void onStatus(ConnectionStatus status, String message) {
    }

    @Override // com.talrario.screen.recorder.main.live.common.publish.MuxerListener
    public void onConnected() {
        // Connecting sets retry mode and shows the permission tip rather than a success message.
        this.activity.isRetryMode = true;
        this.activity.updateUi(false, R.string.durec_no_permission_tip);
    }

    @Override // com.talrario.screen.recorder.main.live.common.publish.MuxerListener
    public void onDisconnected() {
        Logger.info("fbcla", "onConnectServerFailed");
        this.activity.isRetryMode = true;
        this.activity.updateUi(false, R.string.durec_failed_to_connect_facebook);
    }

    /**
     * onStart is treated here as an authorization failure, not as a started stream.
     */
    @Override // com.talrario.screen.recorder.main.live.common.publish.MuxerListener
    public void onStart() {
        Logger.info("fbcla", "need to login.");
        Logger.info("fbcla", "lack of authority");
        this.activity.isRetryMode = true;
        this.activity.updateUi(false, R.string.durec_facebook_live_authorize_prompt);
    }

    @Override // com.talrario.screen.recorder.main.live.common.publish.MuxerListener
    public void onFrame(StreamConfig data) {
        Logger.info("fbcla", "live start");
        // Paired with stopTag in onError, which reports the tracked cost only when it is above
        // zero.
        CostTracker.startTag(CostTracker.facebookLiveKey);
        // FlagDispatcher is stopped with 2 before the UI update and reports. It is started with 16
        // only after finish() has been called.
        FlagDispatcher.stop(2);
        this.activity.updateUi(false, R.string.durec_success_to_connected_facebook);
        LiveEventReporter.reportConnectFacebookSuccess();
        LiveEventReporter.reportLivePrivacy("Facebook", this.activity.getTargetLabel());
        this.activity.finish();
        FlagDispatcher.start(16, null);
    }

   @Override // com.talrario.screen.recorder.main.live.common.publish.MuxerListener
    public void onError(int type, Exception e) {
        // Type 16 removes the group option and disables retry. The message depends on whether a
        // group target is held. hasGroup is checked before applyEveryoneTarget runs, so it still
        // reflects the target that failed.
        if (type == 16) {
            Logger.info("fbcla", " lack live permission");
            this.activity.removeGroupOption();
            this.activity.isRetryMode = false;
            if (this.activity.targetHolder.hasGroup()) {
                this.activity.updateUi(false, R.string.durec_no_permission_to_live_in_group);
            } else {
                this.activity.updateUi(false, R.string.durec_facebook_live_lack_publish_permission);
            }
            this.activity.applyEveryoneTarget();
        } else {
            ToastUtils.showShort(R.string.durec_failed_to_connect_facebook);
            Logger.info("fbcla", "failed to live start");
            this.activity.isRetryMode = true;
            this.activity.updateUi(false, R.string.durec_failed_to_connect_facebook);
        }
        // Runs for both error branches. A result of zero or less sends no quota report.
        int valueableCost = CostTracker.stopTag(CostTracker.facebookLiveKey);
        if (valueableCost > 0) {
            LiveEventReporter.reportLiveQuota("Facebook", valueableCost);
        }
    }
}
