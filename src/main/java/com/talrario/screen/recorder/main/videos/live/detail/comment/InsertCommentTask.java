/*
 * Background job that posts a new top-level comment on videoId with YouTubeApi2, turns the
 * returned comment into a type 1 CommentItem and hands it to the UI thread in an
 * ItemAddedRunnable. Any IOException, including the ones it throws itself for a null result or
 * snippet, is logged and becomes an EmptyStateRunnable, so the callback hears of either outcome
 * only on the UI thread.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import com.google.api.services.youtube.model.CommentSnippetAuthorChannelId;
import com.google.api.services.youtube.model.Comment;
import com.google.api.services.youtube.model.CommentSnippet;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.IOException;

final class InsertCommentTask implements Runnable {

  final String videoId;
  final String text;
  final CommentCallback callback;

  InsertCommentTask(
      final String videoId, final String text, final CommentCallback callback) {
    this.videoId = videoId;
    this.text = text;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      Logger.info("cmmer", "insertComment videoId:" + videoId + " text:" + text);
      Comment commentThread = YouTubeApi2.createCommentThread(videoId, text);
      // A null result is turned into an IOException so it takes the same failure path as a network
      // error.
      if (commentThread == null) {
        throw new IOException("insertComment comment is null");
      }
      CommentSnippet commentSnippet = commentThread.getSnippet();
      if (commentSnippet == null) {
        throw new IOException("insertComment commentSnippet is null");
      }
      CommentItem commentInfo = new CommentItem();
      commentInfo.setId(commentThread.getId());
      commentInfo.setAuthorDisplayName(commentSnippet.getAuthorDisplayName());
      commentInfo.setAuthorProfileImageUrl(commentSnippet.getAuthorProfileImageUrl());

      CommentSnippetAuthorChannelId commentId = commentSnippet.getAuthorChannelId();
      // The channel id is copied only when the author channel id holder has at least one entry;
      // otherwise authorChannelId stays null.
      if(commentId.size() > 0){
        commentInfo.setAuthorChannelId(String.valueOf(commentId.getValue()));
      }
      commentInfo.setTextDisplay(commentSnippet.getTextDisplay());
      commentInfo.setPublishedAt(commentSnippet.getPublishedAt().getValue());
      // Type 1 marks a top-level comment, which findInsertPosition places at index 0.
      commentInfo.setType(1);
      Logger.info("cmmer", "insertComment:" + commentInfo);
      TaskRunner.runOnUiThread(new ItemAddedRunnable(this, commentInfo));
    } catch (IOException e) {
      Logger.info("cmmer", "insertComment error:" + e.getMessage());
      TaskRunner.runOnUiThread(new EmptyStateRunnable(this));
    }
  }
}
