/*
 * Notifications the comment panel sends to its owner through panel.callback.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

public interface PlaybackCommentCallback {
    void onEmpty();
    void onRefresh();
    void onError();
    void onReplyTarget(String userName);
}
