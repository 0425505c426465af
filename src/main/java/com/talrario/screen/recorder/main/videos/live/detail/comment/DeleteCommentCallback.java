/*
 * Receives the outcome of a delete request: success removes the item through the listener and
 * shows a confirmation toast, failure shows an error toast, and both hide the loading view.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.view.View;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class DeleteCommentCallback implements CommentCallback {
    final CommentPanelAdapterListener listener;

    DeleteCommentCallback(CommentPanelAdapterListener listener) {
        this.listener = listener;
    }
    @Override
    public void onCommentSelected(CommentItem item) {
        listener.removeComment(item);
        ToastUtils.showShort(R.string.durec_comment_delete);
        listener.panel.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onEmpty() {
        ToastUtils.showShort(R.string.durec_fail_to_delete_comment);
        listener.panel.loadingView.setVisibility(View.GONE);
    }
}
