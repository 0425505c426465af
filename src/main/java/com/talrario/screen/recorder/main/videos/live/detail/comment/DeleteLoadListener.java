/*
 * Waits for a load to finish and then deletes the item through the handler; progress values 1001
 * and 1005 show the log-in toast and log a send failure.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class DeleteLoadListener implements LoadListener {
    final ItemDeleteHandler handler;
    final CommentItem item;

    DeleteLoadListener(ItemDeleteHandler handler, CommentItem item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public void onProgress(int progress) {
        // Any other progress value is ignored, and onComplete still deletes whatever progress
        // reported.
        if (progress == 1001 || progress == 1005) {
            ToastUtils.showShort(R.string.durec_need_log_in_to_comment);
            LiveAnalytics.logCommentSendFailWithReason("page", " Not login");
        }
    }

    @Override
    public void onComplete() {
        handler.deleteComment(item);
    }
}
