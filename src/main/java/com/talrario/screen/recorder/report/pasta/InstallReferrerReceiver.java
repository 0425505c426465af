/*
 * Broadcast receiver that stores the install referrer and reports it once, and forwards every
 * broadcast it gets to an a_2 receiver.
 */
package com.talrario.screen.recorder.report.pasta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.d.a.d.a_2;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.utils.Logger;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The capture runs only for the install-referrer action and only while AppSettings shows
        // that no referrer was stored yet, so later broadcasts skip it.
        if (TextUtils.equals(intent.getAction(), "com.android.vending.INSTALL_REFERRER") && !AppSettings.isInstallReferrerReceived()) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String referrer = extras.getString("referrer");
                Logger.info("InstallReferrerReceiver", "Referrer is: " + referrer);
                // The flag is set before the value is stored, and it is set even when the extras
                // hold no "referrer" string, in which case referrer is null.
                AppSettings.markInstallReferrerReceived();
                AppSettings.setInstallReferrer(referrer);
                ReportClient.getInstance(context).reportInstallReferrer(context, referrer);
            }
        }

        // Always pass the broadcast on to the library's receiver as well
        a_2 referrerReceiver = new a_2();
        referrerReceiver.onReceive(context, intent);
    }
}
