/*
 * Feeds the activity's videoList into a RecyclerView and builds each row as a VideoViewHolder with
 * the avatar off and mode 0. The list belongs to the activity, so the adapter must be notified
 * after the list changes for the rows to update.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.videos.live.holder.VideoViewHolder;

class ChannelAdapter extends RecyclerView.Adapter {
    final ChannelActivity activity;

    ChannelAdapter(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return VideoViewHolder.create(parent).setAvatarEnabled(false).setMode(0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoViewHolder) holder).bind(this.activity.videoList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.activity.videoList.size();
    }
}
