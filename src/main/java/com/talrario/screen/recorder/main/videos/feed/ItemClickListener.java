/*
 * Click handler for a whole feed row: it plays the video currently bound to its view holder.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final VideoFeedViewHolder holder;
    final VideoFeedFragment owner;

    ItemClickListener(VideoFeedViewHolder holder, VideoFeedFragment owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The video is read at click time, so a recycled holder plays its latest item. It is null
        // before the first bind, and then the click does nothing.
        if (holder.feedVideo != null) {
            holder.playVideo(holder.feedVideo);
        }
    }
}
