/*
 * Routes a retry click on the donation settings screen to the host's showNetworkError method.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DonationSettingActivity host;

    RetryClickListener(DonationSettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showNetworkError();
    }
}
