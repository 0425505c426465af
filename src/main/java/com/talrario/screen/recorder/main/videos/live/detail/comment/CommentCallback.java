/*
 * Callback for two outcomes: the list became empty, or one comment was chosen.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

public interface CommentCallback {
    void onEmpty();
    void onCommentSelected(CommentItem comment);
}
