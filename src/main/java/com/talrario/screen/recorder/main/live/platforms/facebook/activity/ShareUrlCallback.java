/*
 * Handles the result of the request FacebookSettingsActivity makes before sharing a video. When
 * the request is ready, the flow continues in shareVideoImpl. Any error resets the share state
 * after handling its code, mapped the same way as in PrivacyCallback.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import com.talrario.screen.recorder.main.live.platforms.facebook.request.StartLiveCallback;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class ShareUrlCallback implements StartLiveCallback {
    final FacebookSettingsActivity activity;

    ShareUrlCallback(FacebookSettingsActivity owner) {
        this.activity = owner;
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.request.StartLiveCallback
    public void onReady() {
        this.activity.shareVideoImpl();
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.request.StartLiveCallback
    public void onRequestError(int code, Exception e) {
        // Code 33 shows the authorize prompt, and 34 is logged as a cancel with no toast. Other
        // codes show the connection failure and reopen the status dialog when a privacy request
        // was pending.
        if (code == 33) {
            ToastUtils.showShort(this.activity.getString(R.string.durec_facebook_live_authorize_prompt));
        } else if (code == 34) {
            Logger.info("fblsactivity", "setting obtainShareUrl cancel");
        } else {
            ToastUtils.showShort(this.activity.getString(R.string.durec_failed_to_connect_facebook));
            if (this.activity.privacyPending) {
                this.activity.showStatusDialog();
            }
        }
        // The reset runs for all codes, so a later share starts from a cleared state.
        this.activity.resetShareVideoState();
    }
}
