/*
 * Reports share results using the activity held by the ShareClickListener. Videos opened from the
 * feed log title, label and target app; others log a banner-share event with the app. A cancel
 * reports nothing.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.text.TextUtils;


class ShareListener implements com.talrario.screen.recorder.main.share.ShareListener {
    final ShareClickListener activity;

    ShareListener(ShareClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onShared(String app, String status) {
        if (TextUtils.equals(activity.activity.from, "videoFeed")) {
            // A null title or label shows up as the text "null" through string concatenation.
            activity.activity.reportVideoDetail("feed_video_share", "detail_"
                    + activity.activity.videoTitle + "_" + activity.activity.feedLabel + "_" + app);
        } else {
            activity.activity.reportVideoDetail("vid_banner_share", "detailpage_" + app);
        }
    }

    @Override
    public void onCancel() {

    }
}
