/*
 * Click listener that closes the Twitch live settings screen by calling finish on the activity it
 * was constructed with.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TwitchLiveSettingActivity activity;

    BackClickListener(TwitchLiveSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
