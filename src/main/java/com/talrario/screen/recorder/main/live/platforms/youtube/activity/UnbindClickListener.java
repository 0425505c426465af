/*
 * Click handler for the unbind link. It reports the unbind click to analytics first and then shows
 * the activity's confirmation dialog, so the event is logged even when the user cancels.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class UnbindClickListener implements View.OnClickListener {

    final PaypalAccountActivity activity;

    UnbindClickListener(PaypalAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        LiveEventReporter.reportPaypalUnbind();
        activity.showUnbindDialog();
    }

}
