/*
 * Receives comment events from the playback comment component and puts LiveDetailActivity2's
 * comment input back into the right state. A refresh and an empty result both clear commentSent
 * and hide the sending spinner, so another comment can be sent. An error switches commenting off
 * in the player.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.view.View;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.detail.comment.PlaybackCommentCallback;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

/**
 * 播放界面评论监听
 */
class CommentActionListener implements PlaybackCommentCallback {

    final LiveDetailActivity2 activity;

    CommentActionListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyTarget(String name) {
        activity.showSoftInputMode();
        activity.commentEditText.requestFocus();
        // The name is put into the reply-to hint, so the field shows whom the next comment answers
        // until onRefresh calls updateHint.
        activity.commentEditText.setHint(activity.getString(R.string.durec_reply_to_somebody, name));
    }

    @Override
    public void onRefresh() {
        activity.commentSent = false;
        activity.sendLoadingView.setVisibility(View.GONE);
        activity.updateHint();
        activity.commentEditText.setText("");
        activity.commentEditText.setEnabled(true);
        activity.reportEvent("page");
    }

    @Override
    public void onEmpty() {
        activity.commentSent = false;
        activity.sendLoadingView.setVisibility(View.GONE);
        // Unlike onRefresh, this path shows the send button again.
        activity.sendButton.setVisibility(View.VISIBLE);
        ToastUtils.showShort(R.string.durec_fail_to_send_comment);
        activity.commentEditText.setEnabled(true);
        LiveAnalytics.logCommentSendFail("page");
    }

    @Override
    public void onError() {
        //同步更新UI
        activity.orientationHelper.onHide();
        activity.playerView.setCommentFuncEnabled(false);
    }
}
