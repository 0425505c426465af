package com.talrario.screen.recorder.main.videos.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

/**
 * Rows are read live from the fragment's videos list. Changes to that list show only after a
 * notify call.
 */
class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final VideoFeedFragment fragment;

    FeedAdapter(VideoFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.durec_video_feed_item_layout, parent, false);
        return new VideoFeedViewHolder(this.fragment, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoFeedViewHolder) holder).bind(this.fragment.videos.get(position));
    }

    @Override
    public int getItemCount() {
        return this.fragment.videos.size();
    }
}
