/*
 * Handles an action on one chat message by passing it to the activity's commentSender for a retry,
 * then logging a comment-delete event.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;
import com.talrario.screen.recorder.main.videos.live.detail.comment.view.MessageActionListener;

class CommentAddedListener implements MessageActionListener {
  final LiveDetailActivity2 activity;

  CommentAddedListener(LiveDetailActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public void onMessageAction(ChatMessage message) {
    // commentSender may be null; the analytics event is logged either way.
    if (this.activity.commentSender != null) {
      this.activity.commentSender.retryMessage(message);
    }

    LiveAnalytics.logCommentDelete();
  }
}
