/*
 * Forwards a click on the donation settings screen to the host's save-and-exit routine, so the
 * host alone decides what is saved and when it closes.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final DonationSettingActivity host;

    ActionClickListener(DonationSettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.saveAndExit();
    }
}
