/*
 * Runs when a video ends. When opened from "videoFeed" it reports the end with the title and feed
 * label. If there is a next playlist item, it shows that item's title and image on the player and
 * reports that the auto-next prompt was shown.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.videos.feed.FeedVideo;
import com.talrario.screen.recorder.main.videos.youtube.player.PlayerCallback;

class VideoEndListener implements PlayerCallback {
    final YouTubePlayerActivity activity;

    VideoEndListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke() {
        if (TextUtils.equals(activity.from, "videoFeed")) {
            activity.reportVideoDetail("video_end", activity.videoTitle + "_" + activity.feedLabel);
        }
        if (activity.hasNextVideo()) {
            // Calling this only after hasNextVideo() keeps the get away from the end of the list.
            // Example: playIndex 2 previews item 3.
            FeedVideo nextVideo = activity.playlist.get(activity.playIndex + 1);
            activity.playerView.setTitles(nextVideo.name, nextVideo.imageUrl);
            activity.reportAction("next_auto_show");
        }
    }
}
