/*
 * Turns a batch of chat messages into danmaku on the LiveCommentController, one every 50 ms. It is
 * run on a background executor by addComments. Messages that are null or have an empty clientKey
 * are skipped, but the wait still happens for them.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;

import java.util.List;

class CommentListLoader implements Runnable {
    final LiveCommentController owner;
    final List comments;

    CommentListLoader(LiveCommentController owner, List list) {
        this.owner = owner;
        this.comments = list;
    }

    @Override
    public void run() {
        for (int i = 0; i < comments.size(); i++) {
            ChatMessage msg = (ChatMessage) comments.get(i);
            if (msg != null && !TextUtils.isEmpty(msg.clientKey)) {
                // canComment is checked for every message. If the player leaves live fullscreen
                // partway through, the remaining messages are dropped but still waited on.
                if (owner.canComment()) {
                    boolean self = LiveCommentController.isFromCurrentUserBridge(owner, msg);
                    LiveCommentController.addDanmakuBridge(owner, self, msg.clientKey);
                }
            }
            // Space out the danmaku so they do not arrive all at once.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before returning, so the executor thread still
                // sees the interruption. The unsent rest of the batch is abandoned.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
