/*
 * Handles the reply entry of a comment's menu: it tells the adapter's listener to start a reply
 * naming the item's author, then closes the menu dialog and logs a reply event.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.view.View;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;

class CommentMenuClickListener implements View.OnClickListener {

  final CommentAdapter adapter;
  final CommentItem item;

  CommentMenuClickListener(CommentAdapter adapter, CommentItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // Type 1 is a top-level comment, type 3 a reply
    if (item.getType() == 1) {
      adapter.listener.onReply(item.getId(), item.getAuthorDisplayName());
    } else if (item.getType() == 3) {
      // A reply to a reply targets its parent comment's id so the new reply joins the same thread;
      // rows of other types start no reply but still dismiss the menu.
      adapter.listener.onReply(item.getParentId(), item.getAuthorDisplayName());
    }
    adapter.menuDialog.dismiss();
    LiveAnalytics.logCommentReply();
  }
}
