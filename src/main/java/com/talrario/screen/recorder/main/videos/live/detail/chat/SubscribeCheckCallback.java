/*
 * AuthListener used while sending a comment. A LiveStreamInfo result is passed with the stored
 * text and source to sendWithAccount, while onCompleted and onError only show the send-failure
 * toast.
 */
package com.talrario.screen.recorder.main.videos.live.detail.chat;

import com.talrario.screen.recorder.main.live.platforms.youtube.task.AuthListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.LiveStreamInfo;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class SubscribeCheckCallback
        implements AuthListener {

    final String text;
    final String source;
    final LiveChatPresenter presenter;

    SubscribeCheckCallback(LiveChatPresenter livechatpresenter, String text, String source) {
        presenter = livechatpresenter;
        this.text = text;
        this.source = source;
    }

    @Override
    public void onCompleted() {
        ToastUtils.showShort(R.string.durec_fail_to_send_comment);
    }

    @Override
    public void onError(Exception exception) {
        ToastUtils.showShort(R.string.durec_fail_to_send_comment);
    }

    @Override
    public void onResult(LiveStreamInfo livestreaminfo) {
        presenter.sendWithAccount(livestreaminfo, text, source);
    }
}
