/*
 * Logs that the verified entry was clicked on the login screen; the click has no other effect.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class VerifiedClickListener implements View.OnClickListener {
    final LoginActivity activity;

    VerifiedClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LiveEventReporter.reportVeriEnterClick("verified");
    }
}
