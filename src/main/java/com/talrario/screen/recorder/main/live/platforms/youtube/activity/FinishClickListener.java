/*
 * Click handler that closes the YouTube live settings screen.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final YoutubeLiveSettingActivity owner;

    FinishClickListener(YoutubeLiveSettingActivity youtubeLiveSettingActivity) {
        this.owner = youtubeLiveSettingActivity;
    }

    @Override
    public void onClick(View view) {
        this.owner.finish();
    }
}
