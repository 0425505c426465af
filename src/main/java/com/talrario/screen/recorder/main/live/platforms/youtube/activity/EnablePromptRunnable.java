/*
 * Deferred task that shows the donation prompt anchored to the login screen's reward button and
 * records that the prompt was shown.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screenrecorder.R;

class EnablePromptRunnable implements Runnable {
    final LoginActivity owner;

    EnablePromptRunnable(LoginActivity loginActivity) {
        this.owner = loginActivity;
    }

    @Override
    public void run() {
        this.owner.showVipPopup(this.owner.rewardButton, R.string.enable_dination);
        LiveEventReporter.reportDonationGuideShow();
    }
}
