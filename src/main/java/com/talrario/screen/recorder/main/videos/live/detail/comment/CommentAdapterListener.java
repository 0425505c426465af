/*
 * Bridges a look-up event to the adapter's own listener: onLookUp asks that listener to show the
 * replies of parentComment at position, then logs an analytics event.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;

class CommentAdapterListener implements LookUpListener {

  final CommentAdapter adapter;

  CommentAdapterListener(final CommentAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onLookUp(CommentItem parentComment, final int position) {
    adapter.listener.onShowReplies(parentComment, position);
    LiveAnalytics.logCommentMore();
  }
}
