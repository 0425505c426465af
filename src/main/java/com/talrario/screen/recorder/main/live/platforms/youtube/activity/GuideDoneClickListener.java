/*
 * Ends the reward guide: it opens the PayPal account screen tagged "from_guide", logs that the
 * donation guide was enabled, then finishes the guide so back does not return to it.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class GuideDoneClickListener implements View.OnClickListener {
    final RewardGuideActivity host;

    GuideDoneClickListener(RewardGuideActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PaypalAccountActivity.start(host, "from_guide");
        LiveEventReporter.reportDonationGuideEnable();
        host.finish();
    }
}
