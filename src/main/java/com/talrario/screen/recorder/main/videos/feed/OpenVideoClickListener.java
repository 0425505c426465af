/*
 * Click handler that opens the uploader's UserVideoFeedActivity for the video bound to a
 * VideoFeedViewHolder, passing the user's id, name, avatar, video count and the category name,
 * then logs the user click.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.view.View;

class OpenVideoClickListener implements View.OnClickListener {
    final VideoFeedViewHolder holder;
    final VideoFeedFragment fragment;

    OpenVideoClickListener(VideoFeedViewHolder holder, VideoFeedFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no video is bound yet or the video carries no user info.
        if (this.holder.feedVideo != null && this.holder.feedVideo.userInfo != null) {
            UserVideoFeedActivity.start(holder.owner.getContext(), this.holder.feedVideo.userInfo.id, this.holder.feedVideo.userInfo.name, this.holder.feedVideo.userInfo.avatarUrl, this.holder.feedVideo.userInfo.videoCount, holder.owner.categoryName);
            holder.owner.reportUserClick(this.holder.feedVideo.userInfo.name);
        }
    }
}
