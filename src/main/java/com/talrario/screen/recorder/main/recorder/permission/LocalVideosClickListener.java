/*
 * On click, records that local videos were visited when the user is new, opens the home screen on
 * its localVideos tab, closes the permission page and reports the guide-notification event.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.view.View;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.HomeActivity;

class LocalVideosClickListener implements View.OnClickListener {
    final AudioPermissionPage layout;

    LocalVideosClickListener(AudioPermissionPage layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (AppSettings.isNewUser()) {
            AppSettings.setLocalVideosVisited(true);
        }
        HomeActivity.openTab(this.layout.getApplicationContext(), "localVideos");
        this.layout.finish();
        this.layout.reportGuideNoti();
    }
}
