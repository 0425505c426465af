/*
 * Share handler for a feed video: it fills a string resource with the video name, video URL, app
 * name and a download link, passes the text to MediaActions.shareText, and records the share with
 * VideoFeedReporter and as an analytics click.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screenrecorder.R;

class ShareClickListener implements View.OnClickListener {
    final VideoFeedViewHolder holder;
    final VideoFeedFragment fragment;

    ShareClickListener(VideoFeedViewHolder holder, VideoFeedFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (holder.feedVideo != null) {
            String appName = holder.owner.getString(R.string.app_name);
            String shareText = holder.owner.getString(R.string.durec_feed_video_share_text,
                    holder.feedVideo.name, holder.feedVideo.videoUrl, appName, "download.example/app");
            // The click is logged below right away; ShareResultListener logs a second event only
            // once a share target is chosen.
            MediaActions.shareText(holder.owner.getContext(), shareText, new ShareResultListener(this));
            VideoFeedReporter.reportShare(holder.feedVideo.id);
            holder.owner.reportShareClick("feed_" + holder.feedVideo.name + "_" + holder.owner.categoryName);
        }
    }
}
