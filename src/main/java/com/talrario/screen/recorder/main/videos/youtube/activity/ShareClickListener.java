/*
 * Shares the current video as text through the app's share action. The text is the title and path,
 * or the path alone when there is no title. It then reports a feed-specific or banner share click,
 * depending on where the player was opened from.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;

class ShareClickListener implements View.OnClickListener {
    final YouTubePlayerActivity activity;

    ShareClickListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null as empty. Example: title "Demo" with path P gives "Demo
        // P", while a null or "" title gives just P.
        String text = TextUtils.isEmpty(activity.videoTitle) ? activity.videoPath : activity.videoTitle + " " + activity.videoPath;
        MediaActions.shareText(activity, text, new ShareListener(this));
        // The feed label combines the title and feedLabel.
        if (TextUtils.equals(activity.from, "videoFeed")) {
            activity.reportVideoDetail("feed_video_share_click", "detail_" + activity.videoTitle + "_" + activity.feedLabel);
        } else {
            activity.reportVideoDetail("vid_banner_shareclick", "detailpage");
        }
    }
}
