/*
 * Receives the parsed reply list, or error text when the fetch fails.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import java.util.List;

public interface RepliesCallback {
    void onReplies(List<CommentItem> replies);
    void onError(String errorInfo);
}
