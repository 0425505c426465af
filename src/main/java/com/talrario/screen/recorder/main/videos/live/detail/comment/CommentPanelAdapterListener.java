/*
 * Handles comment row actions against the panel's shared state: it edits panel.comments in place,
 * then calls panel.updateAdapter and notifies panel.adapter. Reply fetches and deletes go to
 * CommentTasks on background threads. RepliesLoadCallback and DeleteCommentCallback call back into
 * removeReplyHint, removeReplies, restoreReplies and removeComment. Items use type 1 for top-level
 * comments, type 2 for the entry added when a thread has more than two replies, and type 3 for
 * replies, linked by parentId to the top-level id.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class CommentPanelAdapterListener implements CommentActionListener {
    final CommentPanelView panel;

    CommentPanelAdapterListener(CommentPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onShowReplies(CommentItem item, int pos) {
        // A position of -1 is treated as no row: nothing is marked loading and no fetch starts.
        if (pos == -1) {
            return;
        }

        // Marks and redraws just this row before the background fetch starts, so the change shows
        // while the thread runs.
        item.setLoadingReplies(true);
        panel.adapter.notifyItemChanged(pos);

        loadReplies(item);

    }

    private void loadReplies(CommentItem item) {
        CommentTasks.fetchReplies(item.getParentId(), new RepliesLoadCallback(this, item));
    }

    /**
     * Removal waits until after the loop, because removing inside the for-each would throw
     * ConcurrentModificationException. If several type 2 entries match, only the last one seen is
     * removed.
     */
    void removeReplyHint(String parentId) {
        CommentItem orgItem = null;
        for (CommentItem it : panel.comments) {
            if (it.getType() == 2
                    && TextUtils.equals(it.getParentId(), parentId)) {
                orgItem = it;
            }
            if (it.getType() == 1
                    && TextUtils.equals(it.getId(), parentId)) {
                it.setLookUpExist(false);
            }
        }
        if (orgItem != null) {
            panel.comments.remove(orgItem);
        }
    }

    /**
     * Matches are collected first and removed together, for the same reason as in removeReplyHint.
     */
    void removeReplies(String parentId) {
        List<CommentItem> removeList = new ArrayList<>();
        for (CommentItem it : panel.comments) {
            if (it.getType() == 3
                    && TextUtils.equals(it.getParentId(), parentId)) {
                removeList.add(it);
            }
        }
        panel.comments.removeAll(removeList);
    }

    /**
     * Only sets flags; the caller must rebuild and notify the adapter afterwards.
     */
    private void showReplies(String parentId) {
        for (CommentItem it : panel.comments) {
            if (it.getType() == 3
                    && TextUtils.equals(it.getParentId(), parentId)) {
                it.setExpanded(true);
            }
        }
    }

    /**
     * Used when a reply fetch fails: drops the thread's type 2 entry, expands every reply already
     * in the list for that thread, and redraws everything.
     */
    void restoreReplies(CommentItem item) {
        removeReplyHint(item.getParentId());
        showReplies(item.getParentId());
        panel.updateAdapter();
        panel.adapter.notifyDataSetChanged();
    }

    @Override
    public void onReply(String parentId, String userName) {
        setReplyTarget(parentId, userName);
    }

    private void setReplyTarget(String parentId, String userName) {
        // Holds the id of the comment the next post replies to; the callback, when set, only
        // receives the user name.
        panel.replyToId = parentId;
        if (panel.callback != null) {
            panel.callback.onReplyTarget(userName);
        }
    }

    @Override
    public void onDelete(CommentItem item) {
        deleteComment(item);
    }

    private void deleteComment(CommentItem item) {
        // DeleteCommentCallback hides this view again on both success and failure.
        panel.loadingView.setVisibility(View.VISIBLE);
        CommentTasks.deleteComment(item, new DeleteCommentCallback(this));
    }

    @Override
    public void onReset() {
        panel.setState(CommentState.NORMAL);
    }

    @Override
    public void onLoading() {
        panel.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * A top-level comment takes every type 2 and type 3 item whose parentId equals its id with it;
     * a reply removes only itself. Other types leave the list unchanged but still refresh the
     * adapter, while a null item does nothing at all.
     */
    final void removeComment(CommentItem item) {
        if (item != null) {
            if (item.getType() == 1) {
                List<CommentItem> removeList = new ArrayList<>();
                removeList.add(item);
                for (CommentItem it : panel.comments) {
                    if (it.getType() == 2
                            || it.getType() == 3) {
                        if (TextUtils.equals(item.getId(), it.getParentId())) {
                            removeList.add(it);
                        }
                    }
                }
                panel.comments.removeAll(removeList);
            } else if (item.getType() == 3) {
                panel.comments.remove(item);
            }

            panel.updateAdapter();
            panel.adapter.notifyDataSetChanged();

            // Deleting the last remaining item switches the panel to HALF_EMPTY.
            if (panel.comments.size() == 0) {
                panel.setState(CommentState.HALF_EMPTY);
            }
        }
    }
}
