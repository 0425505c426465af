/*
 * Click handler for the live-feed start button. Each click is logged first. If overlay permission
 * is still needed, the permission activity opens with a "from" value instead of live starting;
 * otherwise LiveStarter starts live directly.
 */
package com.talrario.screen.recorder.main.videos.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talrario.screen.recorder.main.live.common.select.LiveStarter;
import com.talrario.screen.recorder.main.recorder.permission.DrawOverlayPermissionActivity;
import com.talrario.screen.recorder.main.recorder.permission.OverlayPermissionChecker;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.utils.ScreenUtils;

class StartClickListener implements View.OnClickListener {
    final FeedStartButton owner;
    final Context context;

    StartClickListener(final FeedStartButton owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        LiveAnalytics.logLiveWindowClick();
        // When the permission screen is shown, live is not started in the same click, so the user
        // has to press the button again after granting it.
        if (OverlayPermissionChecker.needsOverlayPermission(context)) {
            final Bundle bundle = new Bundle();
            // The "from" extra only records the entry point: MIUI devices report
            // "miuiNotificationButton" and all others "notificationButton".
            final boolean isMiui = ScreenUtils.isMiui();
            if (isMiui) {
                bundle.putString("from", "miuiNotificationButton");
            } else {
                bundle.putString("from", "notificationButton");
            }
            DrawOverlayPermissionActivity.start(this.context, bundle);
        } else {
            LiveStarter.start(this.context);
        }
    }
}
