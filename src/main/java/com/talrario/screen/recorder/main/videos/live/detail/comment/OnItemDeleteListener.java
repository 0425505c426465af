/*
 * Receives the comment a user asked to delete. ItemDeleteHandler implements it.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

public interface OnItemDeleteListener {
    void onItemDelete(CommentItem item);
}
