/*
 * Finishes the login that checkLoginForComment starts. If progress reports either of two specific
 * codes, it shows a need-to-log-in toast and logs a failed send. On completion it makes the
 * comment box accept text and requests channel info.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import android.text.InputType;

import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class LoginResultHandler implements LoadListener {
    final LiveCommentController owner;

    LoginResultHandler(LiveCommentController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress) {
        // Other progress values are ignored.
        if (progress == 1001 || progress == 1005) {
            ToastUtils.showShort(R.string.durec_need_log_in_to_comment);
            LiveAnalytics.logCommentSendFailWithReason("player", "Not login");
        }
    }

    @Override
    public void onComplete() {
        // This undoes the TYPE_NULL set while logged out, so the next tap opens the keyboard.
        owner.commentEditText.setInputType(InputType.TYPE_CLASS_TEXT);

        owner.fetchChannelInfo();
    }
}
