/*
 * Handles the result of posting a comment: success clears the reply target, adds the item to the
 * panel and asks the callback to refresh, while failure reports onEmpty.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

class InsertCommentCallback implements CommentCallback {
    final CommentPanelView panel;

    InsertCommentCallback(CommentPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onCommentSelected(CommentItem item) {
        panel.replyToId = "";
        panel.addComment(item);
        if (panel.callback != null) {
            panel.callback.onRefresh();
        }
    }

    @Override
    public void onEmpty() {
        if (panel.callback != null) {
            panel.callback.onEmpty();
        }
    }
}
