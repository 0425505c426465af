/*
 * Item click handler for the user video list that opens the holder's bound video, ignoring clicks
 * made before any video is bound.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
    final VideoViewHolder holder;
    final UserVideoFeedActivity feed;

    VideoClickListener(VideoViewHolder holder, UserVideoFeedActivity feed) {
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.video != null) {
            this.holder.openVideo(this.holder.video);
        }
    }
}
