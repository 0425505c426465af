/*
 * Binds the window's list of up to five latest comments to the non-scrollable live view. Each bind
 * sets the text and restarts the row's fade, so a row reused for a new comment becomes opaque
 * again and fades out afresh.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

class LiveAdapter extends RecyclerView.Adapter<LiveViewHolder> {
    final CommentBoxWindow window;

    LiveAdapter(CommentBoxWindow window) {
        this.window = window;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(window.context).inflate(R.layout.durec_live_comment_box_recycler_view_item, parent, false);
        return new LiveViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, int position) {
        holder.textView.setText(window.buildCommentText(window.liveComments.get(position)));
        holder.startFade();
    }

    @Override
    public int getItemCount() {
        return window.liveComments.size();
    }
}
