/*
 * Runs on the main thread after LoadTitleRunnable fetches the user name. A non-empty name is saved
 * to AppSettings and shown in the activity's user info summary.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.text.TextUtils;

import com.talrario.screen.recorder.config.AppSettings;

class ApplyTitleRunnable implements Runnable {
    final LoadTitleRunnable owner;
    final String title;

    ApplyTitleRunnable(LoadTitleRunnable owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void run() {
        // A null or empty name is skipped, and so is a missing summary view. In either case the
        // name is neither saved nor shown.
        if (!TextUtils.isEmpty(this.title) && this.owner.activity.userInfoSummary != null) {
            AppSettings.setFacebookUserName(this.title);
            this.owner.activity.userInfoSummary.setText(this.title);
        }
    }
}
