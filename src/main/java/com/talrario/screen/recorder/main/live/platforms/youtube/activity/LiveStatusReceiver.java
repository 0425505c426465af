/*
 * Reacts to VIP status broadcasts on the YouTube login screen by showing a not-passed hint or a
 * passed check, then syncing the VIP entry and indicator with the stored VIP flag. Both status
 * extras default to 1 when absent. For example, old 2 and new 4 shows the not-passed hint, while
 * new 3 shows the indicator and runs the visibility check.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

class LiveStatusReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LiveStatusReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra("status", 1);
        int oldStatus = intent.getIntExtra("status_old", 1);

        if (oldStatus == 2 && status == 4) {
            activity.showNotPassedHint();
        } else if (status == 3) {
            activity.vipIndicator.setVisibility(View.VISIBLE);
            activity.showVisibilityCheck();
        }

        boolean isVip = LiveToolSettings.isVipActive();
        // While a live start is in progress the VIP entry view and its state are left alone.
        // Otherwise the entry is hidden for VIP users and shown for others.
        if (!activity.starting) {
            activity.vipHost.setVisibility(isVip ? View.GONE : View.VISIBLE);
            activity.refreshVipState();
        }

        // This runs last, so the stored VIP flag decides the indicator's final visibility even
        // after status 3 made it visible above.
        activity.vipIndicator.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }
}
