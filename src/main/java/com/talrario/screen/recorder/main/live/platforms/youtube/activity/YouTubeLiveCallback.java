/*
 * Maps the YouTube live service outcomes to the live settings screen. Each callback shows a toast
 * or opens a login screen. Only the network-error and second relogin paths hide the share progress
 * bar. A launch intent from the service is passed to the authorization screen tagged
 * "live_stream_setting". Not-for-live and country-block results share the same toast.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Intent;
import android.view.View;

import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveCallback;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.VerifiedAccountDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class YouTubeLiveCallback extends LiveCallback {
    final YoutubeLiveSettingActivity host;

    YouTubeLiveCallback(YoutubeLiveSettingActivity host) {
        this.host = host;
    }

    @Override
    public void onNotForLiveStreaming() {
        ToastUtils.showShort(R.string.durec_live_enabled__by_youtube_reason);
    }

    @Override
    public void onNeedRelogin(Intent launchIntent) {
        // The progress bar is left as it is here, unlike onNeedRelogin2.
        YoutubeAuthorizationActivity.launch(host, launchIntent, "live_stream_setting");
    }

    @Override
    public void onNetworkError() {
        host.shareProgressBar.setVisibility(View.GONE);
        ToastUtils.showShort(R.string.durec_account_happen_problem_prompt);
    }

    @Override
    public void onNeedRelogin2() {
        host.shareProgressBar.setVisibility(View.GONE);
        VerifiedAccountDialog.startLoginActivity(host);
    }

    @Override
    public void onBlockedInCountry() {
        ToastUtils.showShort(R.string.durec_live_enabled__by_youtube_reason);
    }

    @Override
    public void onServiceError(Exception e) {

    }
}
