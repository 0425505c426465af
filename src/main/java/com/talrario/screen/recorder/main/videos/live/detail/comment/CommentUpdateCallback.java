/*
 * Reopens the comment menu once an account lookup finishes. Every outcome first calls the adapter
 * listener's onReset, so setActionListener must already have run, and only onResult can grant
 * owner rights.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import com.talrario.screen.recorder.main.live.platforms.youtube.task.AuthListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.LiveStreamInfo;

class CommentUpdateCallback implements AuthListener {

    final ItemDeleteHandler refresher;

    final CommentItem comment;

    CommentUpdateCallback(ItemDeleteHandler refresher, CommentItem comment) {
        this.refresher = refresher;
        this.comment = comment;
    }

    @Override
    public void onResult(LiveStreamInfo item) {
        refresher.adapter.listener.onReset();
        // The user counts as owner when isSameId matches the comment's author channel id against
        // the result's getUrl(); onCompleted and onError show the menu without delete.
        refresher.adapter.showMenu(comment, refresher.isSameId(comment.getAuthorChannelId(), item.getUrl()));
    }

    @Override
    public void onCompleted() {
        refresher.adapter.listener.onReset();
        refresher.adapter.showMenu(comment, false);
    }

    @Override
    public void onError(Exception e) {
        refresher.adapter.listener.onReset();
        refresher.adapter.showMenu(comment, false);
    }
}
