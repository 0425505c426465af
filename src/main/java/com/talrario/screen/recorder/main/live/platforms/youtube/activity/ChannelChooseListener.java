/*
 * Handles the result of a YouTube channel choice for the live settings screen. On completion it
 * opens the login screen and closes the settings screen; an onProgress call is only logged as a
 * failure.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.utils.Logger;

class ChannelChooseListener implements LoadListener {
    final YoutubeLiveSettingActivity owner;

    ChannelChooseListener(YoutubeLiveSettingActivity youtubeLiveSettingActivity) {
        this.owner = youtubeLiveSettingActivity;
    }

    @Override
    public void onComplete() {
        Logger.info("Ytblsa", "choose channel success");
        LoginActivity.launch(this.owner, true);
        this.owner.finish();
    }

    @Override
    public void onProgress(int process) {
        // The int is the failure code that YoutubeSignInActivity passes on: 1009 when the user
        // cancels, 1001 for other sign-in errors.
        Logger.info("Ytblsa", "choose channel failed." + process);
    }
}
