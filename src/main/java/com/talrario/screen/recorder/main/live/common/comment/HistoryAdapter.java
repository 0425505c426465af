/*
 * Binds the window's full history list to the scrollable recycler view, one row per comment in
 * arrival order. It reads the window's list directly, so the window must notify it of each insert,
 * as addHistoryComment does.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
    final CommentBoxWindow window;

    HistoryAdapter(CommentBoxWindow window) {
        this.window = window;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches the rows
        // itself.
        View view = LayoutInflater.from(window.context).inflate(R.layout.durec_live_comment_box_recycler_view_item, parent, false);
        return new HistoryViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.textView.setText(window.buildCommentText(window.historyComments.get(position)), TextView.BufferType.SPANNABLE);
    }

    @Override
    public int getItemCount() {
        return window.historyComments.size();
    }
}
