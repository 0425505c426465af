/*
 * Merges one thread's fetched replies into panel.comments, replacing its type 2 entry and its
 * earlier replies.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.text.TextUtils;

import java.util.List;

class RepliesLoadCallback implements RepliesCallback {
    final CommentPanelAdapterListener listener;
    final CommentItem item;

    RepliesLoadCallback(CommentPanelAdapterListener listener, CommentItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onReplies(List<CommentItem> list) {
        listener.removeReplyHint(item.getParentId());
        listener.removeReplies(item.getParentId());
        // If the top-level comment is not found, index stays 0 and the replies go to the top of
        // the list. Example: with the parent at position 4, the replies are inserted from position
        // 5 on.
        int index = 0;
        for (int i = 0; i < listener.panel.comments.size(); i++) {
            CommentItem it = listener.panel.comments.get(i);
            if (it.getType() == 1 && TextUtils.equals(it.getId(), item.getParentId())) {
                index = i + 1;
                break;
            }
        }
        listener.panel.comments.addAll(index, list);

        listener.panel.updateAdapter();
        listener.panel.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        listener.restoreReplies(item);
    }
}
