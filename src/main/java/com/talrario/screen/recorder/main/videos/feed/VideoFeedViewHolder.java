/*
 * Row view holder for VideoFeedFragment's feed list. The constructor sizes the cover from the
 * fragment's screenWidth and coverHeight and attaches the row, user-info and share click listeners
 * once. bind() then swaps in a FeedVideo, loads its cover and avatar, and reports the view. The
 * listeners read feedVideo when tapped, so a recycled holder acts on its latest item. playVideo()
 * opens that item with the fragment's video list as the playlist.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.main.gallery.CircleCropTransformation;
import com.talrario.screen.recorder.main.videos.youtube.VideoListCache;
import com.talrario.screenrecorder.R;

class VideoFeedViewHolder extends RecyclerView.ViewHolder {
    final VideoFeedFragment owner;

    FeedVideo feedVideo;

    private ImageView coverView;
    private View userInfoLayout;
    private ImageView userAvatarView;
    private TextView userNameView;
    private TextView nameView;
    private ImageView shareView;

    VideoFeedViewHolder(final VideoFeedFragment owner, View itemView) {
        super(itemView);
        this.owner = owner;

        coverView = itemView.findViewById(R.id.video_feed_image);
        ViewGroup.LayoutParams feedLayoutParams = coverView.getLayoutParams();
        // Every cover gets the same fixed size from the fragment before any image loads.
        feedLayoutParams.width = owner.screenWidth;
        feedLayoutParams.height = owner.coverHeight;
        coverView.setLayoutParams(feedLayoutParams);

        userInfoLayout = itemView.findViewById(R.id.video_feed_user_info_layout);
        userAvatarView = itemView.findViewById(R.id.video_feed_user_image);
        userNameView = itemView.findViewById(R.id.video_feed_user_name);
        userInfoLayout.setOnClickListener(new OpenVideoClickListener(this, owner));
        nameView = itemView.findViewById(R.id.video_feed_name);

        shareView = itemView.findViewById(R.id.video_feed_share);
        shareView.setOnClickListener(new ShareClickListener(this, owner));

        itemView.setOnClickListener(new ItemClickListener(this, owner));
    }

    public void bind(final FeedVideo feedVideo) {
        this.feedVideo = feedVideo;

        GlideHelper.get(owner.getActivity())
                .load(this.feedVideo.imageUrl)
                .placeholder(R.drawable.durec_local_video_placeholder)
                .error(R.drawable.durec_local_video_placeholder)
                .into(coverView);

        nameView.setText(this.feedVideo.name);
        // Show events are sent only while the fragment's user-visible hint is set. The label joins
        // the video and category names, so a video "Intro" in category "Games" gives
        // "Intro_Games".
        if (owner.getUserVisibleHint()) {
            VideoFeedReporter.reportShow(this.feedVideo.id);
            owner.reportVideoShow(this.feedVideo.name + "_" + owner.categoryName);
        }

        // A recycled holder that showed an uploader must hide that block when it is rebound to a
        // video without user info, which the else branch does.
        if (this.feedVideo.userInfo != null) {
            userInfoLayout.setVisibility(View.VISIBLE);
            GlideHelper.get(owner.getActivity())
                    .load(this.feedVideo.userInfo.avatarUrl)
                    .transform(new CircleCropTransformation(owner.getContext(), owner.avatarCorner))
                    .placeholder(R.drawable.durec_live_default_icon_small)
                    .error(R.drawable.durec_live_default_icon_small)
                    .into(userAvatarView);
            userNameView.setText(this.feedVideo.userInfo.name);
        } else {
            userInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null video. With behavior 1, the video opens through the app's own
     * YouTube view action and carries the category name, a "videoFeed" source and the video id.
     * Any other behavior sends ACTION_VIEW to the YouTube app package.
     */
    final void playVideo(FeedVideo feedVideo) {
        if (feedVideo != null) {
            VideoFeedReporter.reportClick(feedVideo.id);
            ActionData action = new ActionData();
            action.dataUri = feedVideo.videoUrl;
            if (owner.behavior == 1) {
                action.action = "com.talrario.screenrecorder.VIEW_YOUTUBE_VIDEO";
            } else {
                action.action = Intent.ACTION_VIEW;
                action.packageName = "com.google.android.youtube";
            }
            Bundle extraBundle = new Bundle();
            extraBundle.putString("title", feedVideo.name);
            extraBundle.putString("description", feedVideo.desc);
            if (owner.behavior == 1) {
                extraBundle.putString("labelName", owner.categoryName);
                extraBundle.putString("from", "videoFeed");
                extraBundle.putInt("video_id", feedVideo.id);
            }
            // The fragment's whole video list goes into VideoListCache, and only its key travels
            // in the extras, with this row's adapter position as the start index.
            extraBundle.putLong("playlist_key", VideoListCache.put(owner.videos));
            extraBundle.putInt("play_index", getAdapterPosition());
            action.extras = extraBundle;
            action.startActivity(owner.getContext());
            owner.reportVideoClick(feedVideo.name);
        }
    }
}
