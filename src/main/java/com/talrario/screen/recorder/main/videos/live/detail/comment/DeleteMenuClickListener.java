/*
 * Menu click that passes the bound item to the adapter's action listener for deletion, then
 * dismisses the menu dialog.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.view.View;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;

class DeleteMenuClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentItem item;

    DeleteMenuClickListener(CommentAdapter adapter, CommentItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        adapter.listener.onDelete(item);
        adapter.menuDialog.dismiss();
        // The delete is logged when it is requested, before any result arrives.
        LiveAnalytics.logCommentDelete();
    }
}
