/*
 * Receives the result of fetching a live stream for sharing in YoutubeLiveSettingActivity, and
 * each callback does nothing unless the activity's waitingForUserInfo flag is set. A result puts
 * the stream key in channelSummary. If the share progress bar is still visible, it hides the bar
 * and shares the activity's share text. Completion and errors show a failed-to-get-link toast, and
 * errors go through handleAuthError first.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.platforms.youtube.task.AuthListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.LiveStreamInfo;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ShareLinkListener implements AuthListener {
    final YoutubeLiveSettingActivity outer;

    ShareLinkListener(YoutubeLiveSettingActivity youtubeLiveSettingActivity) {
        outer = youtubeLiveSettingActivity;
    }

    @Override
    public void onCompleted() {
        if (outer.waitingForUserInfo) {
            ToastUtils.showShort(R.string.durec_failed_to_get_share_link);
        }
    }

    @Override
    public void onError(Exception exception) {
        if (outer.waitingForUserInfo) {
            outer.handleAuthError(exception);
            ToastUtils.showShort(R.string.durec_failed_to_get_share_link);
        }
    }

    @Override
    public void onResult(LiveStreamInfo liveStreamInfo) {
        if (outer.waitingForUserInfo) {
            outer.channelSummary.setText(liveStreamInfo.getStreamKey());
            // Hiding the bar first means a repeated result cannot share twice.
            if (outer.shareProgressBar.getVisibility() == View.VISIBLE) {
                outer.shareProgressBar.setVisibility(View.GONE);
                outer.shareLink(outer.getShareText());
            }
        }
    }
}
