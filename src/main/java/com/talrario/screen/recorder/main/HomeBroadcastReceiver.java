/*
 * Receives the home screen's local broadcasts and applies each one to HomeActivity by writing its
 * fields or calling its methods. These broadcasts switch tabs, request a rate dialog, show or hide
 * the record button, track batch delete mode, show record guidance or a heads-up notification, and
 * toggle the live feed button around live sessions. Actions are compared one by one, and an
 * unmatched action does nothing.
 */
package com.talrario.screen.recorder.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.recorder.headsup.NotificationFactory;

class HomeBroadcastReceiver extends BroadcastReceiver {
    final HomeActivity home;

    HomeBroadcastReceiver(HomeActivity activity) {
        home = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (TextUtils.equals("com.talrario.screen.recorder.action.change_home_tab", action)) {
            String tab = intent.getStringExtra("key_tab");
            int tabIndex = home.indexOfTab(tab);
            // indexOfTab returns -1 for a missing or unknown key, including "liveVideos" when the
            // live feed is off.
            if (tabIndex != -1 && home.viewPager != null) {
                home.viewPager.setCurrentItem(tabIndex);
            }
        } else if (TextUtils.equals("com.talrario.screen.recorder.action.trigger_rate", action)) {
            String reason = intent.getStringExtra("reason");
            // Only the "resultShare" reason sets the flag; the dialog itself waits for
            // HomeActivity.onResume.
            if (TextUtils.equals(reason, "resultShare")) {
                home.rateRequested = true;
            }
        } else if (TextUtils.equals("com.talrario.rec.homepage.rec", action)) {
            boolean recordEnabled = AppSettings.isRecordButtonEnabled();
            // A missing extra counts as hidden. Three conditions must all hold for the button to
            // show: the setting is on, the extra is true, and batch delete mode is off.
            boolean visible = intent.getBooleanExtra("rec_visible", false);
            if (recordEnabled && visible && !home.batchDeleteMode) {
                home.recorderButton.setVisibility(View.VISIBLE);
            } else {
                home.recorderButton.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("com.talrario.rec.batch.delete.mode", action)) {
            home.batchDeleteMode = intent.getBooleanExtra("batchDeleteMode", false);
        } else if (TextUtils.equals("com.talrario.rec.homepage.recbtn.guidance", action)) {
            home.showRecorderGuide();
        } else if (TextUtils.equals("com.talrario.rec.notification.guide.heads.up", action)) {
            NotificationFactory.showRecordNotification(home);
        } else if (TextUtils.equals("com.talrario.rec.living", action)) {
            // When a live session starts, the feed button is hidden. When it stops, the button
            // returns only if the live tab is currently selected.
            boolean isStart = intent.getBooleanExtra("isLiveStart", false);
            if (isStart) {
                if (home.liveFeedButton.getVisibility() == View.VISIBLE) {
                    home.liveFeedButton.setVisibility(View.GONE);
                }
            } else {
                if (home.liveTabSelected && home.liveFeedButton.getVisibility() != View.VISIBLE) {
                    home.liveFeedButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
