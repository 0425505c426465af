/*
 * Applies chat load results to the activity's comment list, player overlay and orientation helper.
 * Any callback is ignored once the activity is destroyed or has no chat list view. The first
 * message update only logs a page-load success. Later updates also push the new messages into the
 * player and enable its comment function.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;

import java.util.LinkedList;
import java.util.List;

class CommentLoadListener extends BaseCommentListener {
    /**
     * Cleared on the first onMessagesUpdated, so the success event is logged once per listener.
     */
    private boolean firstLoad = true;

    CommentLoadListener(LiveDetailActivity2 activity) {
        super(activity);
    }

    @Override
    public void onChatDisabled() {
        if (!this.activity.isDestroyed()) {
            if (this.activity.chatListView != null) {
                this.activity.chatListView.showNoComments();
                this.activity.orientationHelper.onHide();
                this.activity.playerView.setCommentFuncEnabled(false);
            }
        }
    }

    @Override
    public void onMessagesUpdated(LinkedList<ChatMessage> messages, List<ChatMessage> newMessages) {
        if (!this.activity.isDestroyed()) {
            if (this.activity.chatListView != null) {
                if (this.firstLoad) {
                    LiveAnalytics.logPageLoadSuccess();
                    this.firstLoad = false;
                } else {
                    this.activity.playerView.addComments(newMessages);
                    this.activity.playerView.setCommentFuncEnabled(true);
                }

                // An empty list shows an invite to comment when comments are enabled, and the
                // no-comments state otherwise.
                if (messages.isEmpty()) {
                    if (this.activity.commentsEnabled) {
                        this.activity.chatListView.showBeFirstComment();
                    } else {
                        this.activity.chatListView.showNoComments();
                    }
                } else {
                    this.activity.chatListView.setComments(messages);
                }

                this.activity.orientationHelper.onShow();
            }
        }
    }
}
