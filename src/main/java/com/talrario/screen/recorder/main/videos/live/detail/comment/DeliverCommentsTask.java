package com.talrario.screen.recorder.main.videos.live.detail.comment;

import com.google.api.services.youtube.model.CommentThreadListResponse;

import java.util.List;

/**
 * Carries one loaded page from CommentsFetchTask to its callback. response must be non-null when
 * this runs.
 */
class DeliverCommentsTask implements Runnable {

  final CommentsFetchTask loadTask;
  final List comments;
  final CommentThreadListResponse response;

  DeliverCommentsTask(
      final CommentsFetchTask loadTask, final List comments,
      final CommentThreadListResponse response) {
    this.loadTask = loadTask;
    this.comments = comments;
    this.response = response;
  }

  @Override
  public void run() {
    loadTask.callback.onComments(comments, response.getNextPageToken());
  }
}
