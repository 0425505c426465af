/*
 * A frame layout that shows the comments of one video and sends new comments or replies. load and
 * loadComments fetch pages through CommentTasks; results return through callbacks, and
 * updateAdapter rebuilds displayList from comments, hiding collapsed replies and prepending a
 * header row, before the adapter redraws. setState toggles the loading, list, empty and retry
 * views, while nextPageToken and the loading flag let CommentScrollListener request further pages.
 * send checks the login first, then posts either a top-level comment or a reply to replyToId.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.ui.EmptyView;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class CommentPanelView extends FrameLayout {

  CommentAdapter adapter;
  Context context;
  /**
   * Every row in order, collapsed replies included; displayList is derived from it and must be
   * rebuilt after each change.
   */
  List<CommentItem> comments = new ArrayList<>();
  /**
   * What the adapter shows: the header at index 0, then comments minus collapsed replies;
   * rebuildDisplayList clears and refills this same list object.
   */
  private List<CommentItem> displayList = new ArrayList<>();
  /**
   * Set when a page request starts; the scroll listener reads it to avoid a second request and to
   * decide on the load-more row.
   */
  boolean loading;
  boolean loaded;
  /**
   * The scroll listener loads another page only while this is non-empty.
   */
  String nextPageToken;
  /**
   * Once set by dismiss, an adapter created later gets its menu dismissed at once, and the
   * half-empty message switches to the plain no-comments text.
   */
  private boolean dismissed;
  String videoId;
  /**
   * When non-empty, send posts a reply to this id instead of a top-level comment; clearReplyTarget
   * resets it to empty.
   */
  String replyToId;
  private CommentActionListener actionListener;
  boolean loggedIn;
  PlaybackCommentCallback callback;
  private RecyclerView recyclerView;
  private View loadMoreView;
  View loadingView;
  private EmptyView emptyView;
  private View retryView;
  private View refreshView;

  public CommentPanelView(Context context) {
    super(context);
    actionListener = new CommentPanelAdapterListener(this);
    this.context = context;
    init();
  }

  private void init() {
    inflate(context, R.layout.durec_live_detail_playback_comment_layout, this);
    recyclerView = findViewById(R.id.playback_comment_recycle_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.addOnScrollListener(new CommentScrollListener(this));
    loadMoreView = findViewById(R.id.playback_comment_loading_more_view);
    loadingView = findViewById(R.id.playback_comment_loading_view);
    emptyView = findViewById(R.id.playback_comment_empty_view);
    emptyView.setIcon(R.drawable.durec_live_no_comment_icon);
    emptyView.setMessage(R.string.durec_be_the_first_comment);
    retryView = findViewById(R.id.playback_comment_retry_view);
    refreshView = findViewById(R.id.refresh);

    refreshView.setOnClickListener(new ReplyClickListener(this));
  }

  public void load(String videoId) {
    this.videoId = videoId;
    setState(CommentState.LOADING);
    // The loading state is set first so the loading view shows while the first page is requested.
    loadComments(videoId);
  }

  final void loadComments(String videoId) {
    // Set before the request so the scroll listener does not start another one while this one
    // runs.
    loading = true;
    CommentTasks.fetchComments(videoId, nextPageToken, new CommentsLoadCallback(this));
  }

  final void updateAdapter() {
    // The adapter is built lazily on first data; a menu dismissal requested before then is applied
    // to the new adapter here.
    if (adapter == null) {
      adapter = new CommentAdapter(context, displayList);
      adapter.setActionListener(actionListener);
      if (dismissed) {
        adapter.dismissMenu();
      }
      recyclerView.setAdapter(adapter);
    }
    rebuildDisplayList();
    adapter.notifyDataSetChanged();
  }

  final void rebuildDisplayList() {
    displayList.clear();
    for (CommentItem item : comments) {
      // Replies (type 3) are only shown when expanded
      if (item.getType() == 3 && !item.isExpanded()) {
        continue;
      }
      displayList.add(item);
    }
    addHeaderItem();
  }

  private void addHeaderItem() {
    // The header is a blank type 0 item placed at index 0, so every shown row sits one position
    // later in displayList than in the filtered list.
    CommentItem commentItem = new CommentItem();
    commentItem.setType(0);
    displayList.add(0, commentItem);
  }

  final void setLoadMoreViewVisibility(final int visibility) {
    // Skips setVisibility when the view already has that visibility.
    if (loadMoreView != null && loadMoreView.getVisibility() != visibility) {
      loadMoreView.setVisibility(visibility);
    }
  }

  void setState(CommentState state) {
    // LOADING shows only the loading view, NORMAL only the list, HALF_EMPTY the list together with
    // the empty view, FORBID only the empty view and RETRY only the retry view.
    loadingView.setVisibility(state == CommentState.LOADING ? View.VISIBLE : View.GONE);
    recyclerView.setVisibility(
        (state == CommentState.NORMAL || state == CommentState.HALF_EMPTY) ? View.VISIBLE : View.GONE);
    emptyView.setVisibility(
        (state == CommentState.HALF_EMPTY || state == CommentState.FORBID) ? View.VISIBLE : View.GONE);
    retryView.setVisibility(state == CommentState.RETRY ? View.VISIBLE : View.GONE);
    // In HALF_EMPTY the message depends on dismissed, while FORBID always uses the no-comments
    // text.
    if (state == CommentState.HALF_EMPTY){
      if (dismissed) {
        emptyView.setMessage(R.string.durec_no_comments);
      } else {
        emptyView.setMessage(R.string.durec_be_the_first_comment);
      }
    } else if (state == CommentState.FORBID) {
      emptyView.setMessage(R.string.durec_no_comments);
    }
  }

  private void replyToComment(String parentId, String text) {
    CommentTasks.insertReply(parentId, text, new InsertCommentCallback(this));
  }

  private void sendComment(String videoId, String text) {
    CommentTasks.insertComment(videoId, text, new CommentOperationCallback(this));
  }

  public void addComment(CommentItem commentItem) {
    if (commentItem == null) {
      return;
    }
    // The first comment switches the panel to NORMAL so the list becomes visible.
    if (comments.isEmpty()) {
      setState(CommentState.NORMAL);
    }
    // With an empty list the item goes to index 0 without a search; a reply whose parent is not
    // found gets -1 and is dropped.
    int position = comments.isEmpty() ? 0 : findInsertPosition(commentItem);
    if (position != -1) {
      comments.add(position, commentItem);
      updateAdapter();
      // Looked up in displayList because the index there differs: the header shifts it by one and
      // collapsed replies are skipped; a hidden item gives -1 and no scroll happens.
      int displayPosition = displayList.indexOf(commentItem);
      if (displayPosition != -1) {
        recyclerView.scrollToPosition(displayPosition);
      }
    }
  }

  /**
   * Top-level comments go to index 0. A reply goes before the first reply sharing its parent, or
   * right after the parent (after its look-up row if it has one), whichever the scan meets first.
   * Example: for [A, B with lookUpExist, B's look-up row, b1 replying to B], a new reply to B
   * meets B at i=1 and gets position 3, before b1.
   */
  private int findInsertPosition(CommentItem commentItem) {
    int position = 0;
    // Type 3 is a reply, type 1 a top-level comment
    if (commentItem.getType() == 3) {
      position = -1;
      for (int i = 0 ; i < comments.size() ; i ++) {
        CommentItem item = comments.get(i);
        if (item.getType() == 3) {
          if (TextUtils.equals(item.getParentId(), commentItem.getParentId())) {
            position = i;
            break;
          }
        } else if (item.getType() == 1) {
          if (TextUtils.equals(item.getId(), commentItem.getParentId())) {
            //The next item is "read more" for current item. Insert reply at second position.
            if (item.isLookUpExist()) {
              position = i + 2;
            } else {
              position = i + 1;
            }
            break;
          }
        }
      }
    }
    return position;
  }

  public void send(String text) {
    // The login state is read again on every send; when logged out nothing is posted and the
    // callback's onEmpty is called instead.
    loggedIn = YouTubeAccountManager.getInstance(context).isLoggedIn();
    if (!loggedIn) {
      if (callback != null) {
        callback.onEmpty();
      }
    } else {
      if (TextUtils.isEmpty(replyToId)) {
        sendComment(videoId, text);
      } else {
        replyToComment(replyToId, text);
      }
    }
  }

  /**
   * Returns true only when a reply target was set and has now been cleared, so callers can tell
   * whether anything changed.
   */
  public boolean clearReplyTarget() {
    boolean result = false;
    if (!TextUtils.isEmpty(replyToId)) {
      replyToId = "";
      result = true;
    }
    return result;
  }

  public void dismiss() {
    dismissed = true;
    if (adapter != null) {
      adapter.dismissMenu();
    }
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public void setOnPlaybackCommentCallback(PlaybackCommentCallback callback) {
    this.callback = callback;
  }
}
