/*
 * Receives the outcome of the live-link share started by YoutubeLiveSettingActivity.shareLink; the
 * shared and cancel callbacks both do nothing, so the share result is ignored.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.main.share.ShareListener;

class LoginResultCallback implements ShareListener {
    final YoutubeLiveSettingActivity owner;

    LoginResultCallback(YoutubeLiveSettingActivity youtubeLiveSettingActivity) {
        this.owner = youtubeLiveSettingActivity;
    }

    @Override
    public void onShared(String packageName, String startTime) {
    }

    @Override
    public void onCancel() {
    }
}
