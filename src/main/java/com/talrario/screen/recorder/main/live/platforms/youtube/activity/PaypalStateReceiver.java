/*
 * Keeps the donation settings screen in step with PayPal account changes. An update broadcast
 * refreshes the shown PayPal info, and a cleared broadcast closes the screen. Any other action is
 * ignored.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PaypalStateReceiver extends BroadcastReceiver {
    final DonationSettingActivity activity;

    PaypalStateReceiver(DonationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.talrario.screenrecorder.action.PAYPAL_UPDATED".equals(action)) {
            activity.refreshPaypalInfo();
        } else if ("com.talrario.screenrecorder.action.PAYPAL_CLEARED".equals(action)) {
            activity.finish();
        }
    }
}
