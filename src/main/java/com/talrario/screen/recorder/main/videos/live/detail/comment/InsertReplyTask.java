/*
 * Background job that posts a reply to parentId with YouTubeApi2 and builds a type 3 CommentItem
 * from the returned comment. Success goes to the UI thread as InsertReplySuccessTask carrying the
 * item; any IOException, including those it throws for a null result or snippet, is logged and
 * becomes InsertReplyFailedTask.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import com.google.api.services.youtube.model.CommentSnippetAuthorChannelId;
import com.google.api.services.youtube.model.Comment;
import com.google.api.services.youtube.model.CommentSnippet;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.IOException;

final class InsertReplyTask implements Runnable {

  final String parentId;
  final String text;
  final CommentCallback callback;

  InsertReplyTask(final String parentId, final String text, final CommentCallback callback) {
    this.parentId = parentId;
    this.text = text;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      Logger.info("cmmer", "insertReply parentId:" + parentId + " text:" + text);
      Comment replySnippet = YouTubeApi2.replyToComment(parentId, text);
      if (replySnippet == null) {
        throw new IOException("insertReply, replySnippet is null");
      }
      CommentSnippet commentSnippet = replySnippet.getSnippet();
      if (commentSnippet == null) {
        throw new IOException("insertReply commentSnippet is null");
      }
      CommentItem commentInfo = new CommentItem();
      commentInfo.setId(replySnippet.getId());
      commentInfo.setAuthorDisplayName(commentSnippet.getAuthorDisplayName());
      commentInfo.setAuthorProfileImageUrl(commentSnippet.getAuthorProfileImageUrl());
      CommentSnippetAuthorChannelId commentId = commentSnippet.getAuthorChannelId();
      if(commentId.size() > 0){
        commentInfo.setAuthorChannelId(String.valueOf(commentId.getValue()));
      }
      commentInfo.setTextDisplay(commentSnippet.getTextDisplay());
      commentInfo.setPublishedAt(commentSnippet.getPublishedAt().getValue());
      // Taken from the returned snippet rather than the field; findInsertPosition matches it
      // against the parent's id and sibling replies.
      commentInfo.setParentId(commentSnippet.getParentId());
      commentInfo.setType(3);
      // Marked expanded so rebuildDisplayList keeps the new reply and the panel can scroll to it.
      commentInfo.setExpanded(true);
      Logger.info("cmmer", "insertReply:" + commentInfo);
      TaskRunner.runOnUiThread(new InsertReplySuccessTask(this, commentInfo));
    } catch (IOException e) {
      Logger.info("cmmer", "insertReply error:" + e.getMessage());
      TaskRunner.runOnUiThread(new InsertReplyFailedTask(this));
    }
  }
}
