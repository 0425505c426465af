/*
 * Binds a list of live video entries to feed cards; every row is inflated from the same layout and
 * filled by VideoViewHolder.
 */
package com.talrario.screen.recorder.main.videos.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.main.videos.live.holder.VideoViewHolder;
import com.talrario.screenrecorder.R;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter {

    /**
     * The list passed in is kept as is, so a caller that changes it must notify the adapter
     * itself.
     */
    private List<LiveVideoInfo2> items;

    private LayoutInflater inflater;

    public FeedAdapter(Context context, List<LiveVideoInfo2> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.durec_live_video_feed_item, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * The position is passed on so the holder can store it on the thumbnail and report it when the
     * thumbnail is clicked.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoViewHolder)holder).bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
