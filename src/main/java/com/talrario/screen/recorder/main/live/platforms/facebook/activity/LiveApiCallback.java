/*
 * Receives FacebookSettingsActivity's API events and drives its share flow. A ready video ID leads
 * to a privacy fetch, ready privacy refreshes the screen, and a ready share URL shares the link.
 * Failure and invalid-token events both reset the share state and show a toast. A failure also
 * reopens the status dialog when a privacy request was pending. Cancellation is only logged.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListenerAdapter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class LiveApiCallback extends FacebookListenerAdapter {
    final FacebookSettingsActivity activity;

    LiveApiCallback(FacebookSettingsActivity owner) {
        this.activity = owner;
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener
    public void onVideoIdReady() {
        Logger.info("fblsactivity", "onObtainVideoId");
        // With no controller, no privacy fetch starts from this event.
        if (this.activity.liveController != null) {
            this.activity.liveController.fetchPrivacy(this.activity.liveManager);
        }
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener
    public void onPrivacyReady() {
        Logger.info("fblsactivity", "onObtainPrivacy");
        this.activity.refreshPrivacy();
    }

    /**
     * A ready share URL is what triggers sharing the live link.
     */
    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener
    public void onShareUrlReady() {
        this.activity.shareLiveLink();
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener
    public void onFailed(int stage) {
        // The status dialog appears only when a privacy request was pending. The reset and the
        // toast happen for every stage value, and the stage itself is not read.
        if (this.activity.privacyPending) {
            this.activity.showStatusDialog();
        }
        this.activity.resetShareVideoState();
        ToastUtils.showShort(this.activity.getString(R.string.durec_failed_to_connect_facebook));
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener
    public void onCancelled() {
        Logger.info("fblsactivity", "onApiCallbackCancel");
    }

    /**
     * An invalid access token resets the share state and shows the authorize prompt.
     */
    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListener
    public void onAccessTokenInvalid() {
        this.activity.resetShareVideoState();
        ToastUtils.showShort(this.activity.getString(R.string.durec_facebook_live_authorize_prompt));
    }
}
