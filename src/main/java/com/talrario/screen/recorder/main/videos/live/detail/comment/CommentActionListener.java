/*
 * Callbacks from comment list rows for replies, reply targeting, deletion, reset and loading.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

public interface CommentActionListener {
    void onShowReplies(CommentItem item, int pos);
    void onReply(String parentId, String userName);
    void onDelete(CommentItem item);
    void onReset();
    void onLoading();
}
