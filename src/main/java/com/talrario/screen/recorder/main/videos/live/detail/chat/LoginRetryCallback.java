/*
 * LoadListener that resumes a comment send after a login step, keeping the text and source to
 * reuse. On completion it calls sendMessageInBackground with the same text and source.
 */
package com.talrario.screen.recorder.main.videos.live.detail.chat;

import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class LoginRetryCallback
        implements LoadListener {

    final String text;
    final String source;
    final LiveChatPresenter presenter;

    LoginRetryCallback(LiveChatPresenter livechatpresenter, String text, String source) {
        presenter = livechatpresenter;
        this.text = text;
        this.source = source;
    }

    @Override
    public void onComplete() {
        presenter.sendMessageInBackground(text, source);
    }

    @Override
    public void onProgress(int code) {
        Logger.info("jdoe", "onLoginFail");
        LiveAnalytics.logCommentSendFailWithReason(source, "Not login");
        ToastUtils.showShort(R.string.durec_fail_to_send_comment);
    }
}
