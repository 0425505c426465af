/*
 * Handles the confirm button of a dialog shown by PaypalAccountActivity: it closes the dialog,
 * then calls the activity's loadAccount, then reports the PayPal unbind confirmation event.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final PaypalAccountActivity owner;

    LogoutClickListener(PaypalAccountActivity paypalAccountActivity) {
        this.owner = paypalAccountActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.loadAccount();
        LiveEventReporter.reportPaypalUnbindConfirm();
    }
}
