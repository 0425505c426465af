/*
 * Handles the result of the request FacebookSettingsActivity makes before obtaining privacy. When
 * the request is ready, the flow continues in obtainPrivacyImpl. Any error resets the share state
 * after acting on its code.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import com.talrario.screen.recorder.main.live.platforms.facebook.request.StartLiveCallback;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class PrivacyCallback implements StartLiveCallback {
    final FacebookSettingsActivity activity;

    PrivacyCallback(FacebookSettingsActivity owner) {
        this.activity = owner;
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.request.StartLiveCallback
    public void onReady() {
        Logger.info("fblsactivity", "onRequestEnd");
        this.activity.obtainPrivacyImpl();
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.facebook.request.StartLiveCallback
    public void onRequestError(int error, Exception e) {
        // Code 33 shows the authorize prompt, and 34 is only logged as a cancel. Any other code
        // shows the connection failure and reopens the status dialog if a privacy request was
        // pending.
        if (error == 33) {
            ToastUtils.showShort(this.activity.getString(R.string.durec_facebook_live_authorize_prompt));
        } else if (error == 34) {
            Logger.info("fblsactivity", "setting obtainPrivacy cancel.");
        } else {
            ToastUtils.showShort(this.activity.getString(R.string.durec_failed_to_connect_facebook));
            if (this.activity.privacyPending) {
                this.activity.showStatusDialog();
            }
        }
        // The reset runs for every error code, including the cancel case.
        this.activity.resetShareVideoState();
    }
}
