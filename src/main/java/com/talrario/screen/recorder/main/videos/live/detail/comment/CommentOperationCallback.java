/*
 * Routes the result of sending a new comment back into the panel: a created comment is added to
 * the list and the panel's callback refreshed, while onEmpty only forwards; both skip the callback
 * when none is set.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

class CommentOperationCallback implements CommentCallback {

  final CommentPanelView panel;

  CommentOperationCallback(final CommentPanelView panel) {
    this.panel = panel;
  }

  @Override
  public void onCommentSelected(CommentItem comment) {
    panel.addComment(comment);
    if (panel.callback != null) {
      panel.callback.onRefresh();
    }
  }

  @Override
  public void onEmpty() {
    if (panel.callback != null) {
      panel.callback.onEmpty();
    }
  }
}
