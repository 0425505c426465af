/*
 * Builds the parcelable live video record for the first detail screen from the activity's ids plus
 * looked-up video and channel info. It then reports the outcome to the activity with sendMessage.
 * The video lookup, channel lookup and donate fetch all run inline in run, so the task waits on
 * each in turn. A null video info, channel id or channel info ends the run with message 0. Only a
 * complete chain stores the record in liveData and sends 1.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.live.platforms.youtube.BroadcastConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.main.videos.live.channel.DonateInfoLoader;
import com.talrario.screen.recorder.main.videos.live.data.ChannelInfo;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.utils.Logger;

class LiveInfoGenerateTask implements Runnable {
    final LiveDetailActivity activity;

    LiveInfoGenerateTask(LiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.info("ldv2", "LiveVideoInfoGenerateTask start");
        LiveVideoInfo2 data = new LiveVideoInfo2();
        // type and platform are fixed at 1 and 0 for every record this task builds.
        data.type = 1;
        data.platform = 0;
        data.videoId = this.activity.videoId;
        data.living = this.activity.isLiving;
        data.extraInfo = this.activity.liveChatId;
        // Fields set above stay on data even on failure, but data is published to the activity
        // only on success.
        LiveVideoInfo liveInfo = YouTubeApi.getVideoInfo(this.activity.videoId);
        if (liveInfo == null) {
            this.activity.sendMessage(0);
        } else {
            Logger.info("ldv2", "get youtubeVideoInfo success");
            data.videoTitle = liveInfo.title;
            data.videoThumbnails = liveInfo.thumbnailUrl;
            String channelId = liveInfo.channelId;
            if (channelId == null) {
                this.activity.sendMessage(0);
            } else {
                BroadcastConfig channelInfo = YouTubeApi.getChannelInfo(channelId);
                if (channelInfo == null) {
                    this.activity.sendMessage(0);
                } else {
                    Logger.info("ldv2", "get channelInfo success");
                    // Channel fields are filled from BroadcastConfig members as mapped here, for
                    // example avatarUrl from status and subscribeCount from timestamp. Changing
                    // either class means revisiting this mapping.
                    ChannelInfo channel = new ChannelInfo();
                    channel.channelId = channelInfo.id;
                    channel.channelName = channelInfo.name;
                    channel.avatarUrl = channelInfo.status;
                    channel.channelDesc = channelInfo.url;
                    channel.subscribeHidden = channelInfo.enabled;
                    channel.subscribeCount = channelInfo.timestamp;
                    channel.userIdentity = this.activity.userIdentity;
                    // Fetched in the same run, so any delay here adds to the time before message 1
                    // is sent.
                    channel.donateInfo = DonateInfoLoader.fetchDonateInfoSync(channelId);
                    data.channel = channel;
                    // liveData must be set before sendMessage(1), because the handler copies
                    // owner.liveData into the next screen's bundle.
                    this.activity.liveData = data;
                    this.activity.sendMessage(1);
                }
            }
        }
    }
}
