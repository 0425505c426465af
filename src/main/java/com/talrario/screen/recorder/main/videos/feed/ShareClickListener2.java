package com.talrario.screen.recorder.main.videos.feed;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;

class ShareClickListener2 implements View.OnClickListener {
    final VideoViewHolder holder;
    final UserVideoFeedActivity owner;

    ShareClickListener2(VideoViewHolder owner, UserVideoFeedActivity owner2) {
        this.holder = owner;
        this.owner = owner2;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens before a video is bound. The shared text is the video name and URL,
        // separated by one space.
        if (holder.video != null) {
            String shareString = holder.video.name + " " + holder.video.videoUrl;
            MediaActions.runFileTaskMode3(holder.feed, shareString, null);
        }
    }
}
