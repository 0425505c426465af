/*
 * Drives paging and the load-more row as the comment list scrolls. On a downward scroll that shows
 * one of the last two items, it asks the panel for the next page when no load runs, a next page
 * token exists and the network is available. The load-more row is shown only while a load runs, a
 * token exists, the network is available and the last item is fully visible; otherwise it is
 * hidden.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.utils.NetworkUtils;

class CommentScrollListener extends RecyclerView.OnScrollListener {

  final CommentPanelView panel;

  CommentScrollListener(final CommentPanelView panel) {
    this.panel = panel;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
    int itemCount = layoutManager.getItemCount();
    int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

    // Example: with 20 items, a page is requested once position 18 or later is visible.
    if (lastVisiblePosition >= itemCount - 2 && dy > 0 && !panel.loading
        && !TextUtils.isEmpty(panel.nextPageToken)) {
      if (NetworkUtils.isNetworkAvailable(panel.context)) {
        panel.loadComments(panel.videoId);
      }
    }
    if (lastCompletelyVisibleItem >= itemCount - 1 && panel.loading &&
        !TextUtils.isEmpty(panel.nextPageToken)) {
      if (NetworkUtils.isNetworkAvailable(panel.context)) {
        panel.setLoadMoreViewVisibility(View.VISIBLE);
      } else {
        panel.setLoadMoreViewVisibility(View.GONE);
      }
    } else {
      panel.setLoadMoreViewVisibility(View.GONE);
    }
  }
}
