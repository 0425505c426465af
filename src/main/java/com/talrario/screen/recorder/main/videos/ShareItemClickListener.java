/*
 * Handles a tap on a share target: based on the activity's videoType it shares the file as a video
 * (type 0) or an image (type 4), logs analytics, stores the app's last-use time and closes the
 * activity.
 */
package com.talrario.screen.recorder.main.videos;

import android.view.View;

import com.talrario.screen.recorder.main.share.AppInfo;
import com.talrario.screen.recorder.main.share.LastUseStore;
import com.talrario.screen.recorder.main.share.ShareHelper;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class ShareItemClickListener implements View.OnClickListener {

    final AppInfo item;
    final ShareTargetViewHolder holder;

    ShareItemClickListener(ShareTargetViewHolder holder, AppInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only types 0 and 4 share anything; for any other type the tap still records last use and
        // finishes the activity.
        if (this.holder.activity.videoType == 0) {
            ShareHelper.shareVideo(this.holder.activity, this.item,
                    this.holder.activity.videoPath);
            this.holder.activity.reportShareEvent(this.item.summary,
                    this.holder.activity.videoPath);
            // Set only on the video branch; the image branch leaves rateOnShare unchanged.
            this.holder.activity.rateOnShare = true;
        } else if (this.holder.activity.videoType == 4) {
            ShareHelper.shareImage(this.holder.activity, this.item,
                    this.holder.activity.videoPath);
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("record_details", "share_gif_click", "edit");
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("record_details", "share_gif",
                    "edit_" + item.summary);
        }
        // Last-use time is keyed by package name and type, so the same app is tracked separately
        // per type.
        LastUseStore.setLastUseTime(this.item.packageName,
                this.holder.activity.videoType, System.currentTimeMillis());
        this.holder.activity.finish();
    }

}
