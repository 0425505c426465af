/*
 * Row view for UserVideoFeedActivity's video list: the constructor sizes the thumbnail and wires
 * the share and item clicks, bind shows a video, and openVideo launches it. With the activity's
 * pageSize equal to 1 it uses the app's own view action and adds the uploader's id, name, avatar
 * and video count as extras; any other value sends a VIEW intent to the YouTube package. Each open
 * is logged as a feed_video_click labelled with the video name, the activity's labelName and
 * _user.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screenrecorder.R;

class VideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by bind and null before the first bind, which VideoClickListener checks.
     */
    FeedVideo video;
    private ImageView thumbView;
    private TextView nameView;
    private ImageView shareButton;
    final UserVideoFeedActivity feed;

    final void openVideo(FeedVideo video) {
        ActionData actionData = new ActionData();
        actionData.dataUri = video.videoUrl;
        if (feed.pageSize == 1) {
            actionData.action = "com.talrario.screenrecorder.VIEW_YOUTUBE_VIDEO";
        } else {
            actionData.action = "android.intent.action.VIEW";
            actionData.packageName = "com.google.android.youtube";
        }
        Bundle extras = new Bundle();
        extras.putString("title", video.name);
        extras.putString("description", video.desc);
        if (feed.pageSize == 1) {
            extras.putString("from", "userVideo");
            extras.putInt("userId", feed.userId);
            extras.putString("userName", feed.userName);
            extras.putString("avatarUrl", feed.avatarUrl);
            extras.putInt("videoCount", feed.videoCount);
        }
        actionData.extras = extras;
        // The activity serves as the context that starts the intent.
        actionData.startActivity(feed);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("feed_details", "feed_video_click",
                video.name + "_" + feed.labelName + "_user");
    }

    VideoViewHolder(UserVideoFeedActivity feed, View itemView) {
        super(itemView);
        this.feed = feed;
        this.thumbView = itemView.findViewById(R.id.video_feed_image);
        // The size is fixed when the holder is created, so recycled rows keep it without
        // recomputing on each bind.
        ViewGroup.LayoutParams params = this.thumbView.getLayoutParams();
        params.width = feed.screenWidth;
        params.height = feed.coverHeight;
        this.thumbView.setLayoutParams(params);
        this.nameView = itemView.findViewById(R.id.video_feed_name);
        this.shareButton = itemView.findViewById(R.id.video_feed_share);
        // Both listeners are attached once and read the holder's current video when clicked, so
        // rebinding needs no new listeners.
        this.shareButton.setOnClickListener(new UserVideoShareClickListener(this, feed));
        itemView.setOnClickListener(new VideoClickListener(this, feed));
    }

    public void bind(FeedVideo video) {
        this.video = video;
        // The same placeholder shows while the image loads and replaces it if the load fails.
        GlideHelper.get(feed).load(this.video.imageUrl).placeholder(R.drawable.durec_local_video_placeholder).error(R.drawable.durec_local_video_placeholder).into(this.thumbView);
        this.nameView.setText(this.video.name);
    }
}
