/*
 * Reacts to the comment login check. On completion the comment box becomes a plain text field with
 * a visible cursor. On progress codes 1001 or 1005 it tells the user to log in and logs a send
 * failure.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.text.InputType;

import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class CommentLoginListener implements LoadListener {
    final LiveDetailActivity2 activity;

    CommentLoginListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.commentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        this.activity.commentEditText.setCursorVisible(true);
    }

    @Override
    public void onProgress(int code) {
        // Any other progress code leaves the UI unchanged.
        if (code == 1001 || code == 1005) {
            ToastUtils.showShort(R.string.durec_need_log_in_to_comment);
            LiveAnalytics.logCommentSendFailWithReason("page", " Not login");
        }

    }
}
