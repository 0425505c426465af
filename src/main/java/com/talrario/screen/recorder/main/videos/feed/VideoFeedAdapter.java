/*
 * RecyclerView adapter that reads rows straight from UserVideoFeedActivity's videos list, so that
 * list must be changed before notifying; each row is a VideoViewHolder inflated from the feed item
 * layout.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

class VideoFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final UserVideoFeedActivity feed;

    VideoFeedAdapter(UserVideoFeedActivity feed) {
        this.feed = feed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout params without adding the
        // view, since RecyclerView adds it.
        View view = LayoutInflater.from(this.feed).inflate(R.layout.durec_video_feed_item_layout, parent, false);
        return new VideoViewHolder(this.feed, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoViewHolder) holder).bind((FeedVideo) this.feed.videos.get(position));
    }

    @Override
    public int getItemCount() {
        return this.feed.videos.size();
    }
}
