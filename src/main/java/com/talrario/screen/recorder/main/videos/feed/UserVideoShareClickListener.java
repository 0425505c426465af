package com.talrario.screen.recorder.main.videos.feed;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;

class UserVideoShareClickListener implements View.OnClickListener {
    final VideoViewHolder holder;
    final UserVideoFeedActivity owner;

    UserVideoShareClickListener(VideoViewHolder holder, UserVideoFeedActivity owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens before a video is bound. The shared text is the video name and URL,
        // separated by one space.
        if (holder.video != null) {
            String shareString = holder.video.name + " " + holder.video.videoUrl;
            MediaActions.shareText(holder.feed, shareString, null);
        }
    }
}
