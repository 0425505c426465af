/*
 * Receives loaded comments together with error text, or one of two separate failure reports.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import java.util.List;

public interface CommentLoadCallback {
    void onComments(List<CommentItem> comments, String errorInfo);
    void onError(String errorInfo);
    void onFailure(String errorInfo);
}
