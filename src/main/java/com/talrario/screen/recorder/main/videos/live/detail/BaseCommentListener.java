/*
 * Base chat listener for the live detail screen. It turns comment load, error and send events into
 * short toasts and analytics, using the activity's liveInfo and reportEvent. Subclasses supply the
 * remaining chat callbacks, such as disabled chat and message updates.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatListener;
import com.talrario.screen.recorder.main.videos.live.stats.LiveFeedTracker;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

abstract class BaseCommentListener implements ChatListener {
    final LiveDetailActivity2 activity;

    BaseCommentListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        ToastUtils.showShort(R.string.durec_comment_delete);
    }

    @Override
    public void onLoadEnd() {
        ToastUtils.showShort(R.string.durec_fail_to_delete_comment);
    }

    @Override
    public void onError(String error) {
        ToastUtils.showShort(R.string.durec_fail_to_send_comment);
        LiveAnalytics.logCommentSendFail(error);
    }

    @Override
    public void onMessageSent(String message) {
        // Reads liveInfo.channel from the activity, so both must be set before any message is
        // sent.
        LiveFeedTracker.reportClickAlt(this.activity.liveInfo.videoId, this.activity.liveInfo.channel.channelId);
        this.activity.reportEvent(message);
    }
}
