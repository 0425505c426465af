/*
 * Receives the channel lookup result for the reward flow and either forwards account and stream
 * data to the owner's reward request or reports failure.
 */
package com.talrario.screen.recorder.main.live.tools;

import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.AuthListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.LiveStreamInfo;

class ChannelIdCallback implements AuthListener {
    final RewardTokenCallback outer;
    final String tag;

    ChannelIdCallback(RewardTokenCallback params, String tag) {
        this.outer = params;
        this.tag = tag;
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.youtube.task.AuthListener
    public void onResult(LiveStreamInfo stream) {
        String _account_name = stream.getUrl();
        String _page_url = stream.getStreamKey();
        String _user_account = LiveSettings.getInstance().getCurrentAccount();
        // The tag given at construction is passed in the idToken slot, with _account_name as
        // channelId and _page_url as channelName.
        outer.owner.sendRewardRequest(_user_account, this.tag, _account_name, _page_url);
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.youtube.task.AuthListener
    public void onCompleted() {
        // Both completion without a result and an exception end the flow through onRequestFailed,
        // differing only in the logged message.
        this.outer.owner.onRequestFailed("Request Channel Id onFail.");
    }

    @Override // com.talrario.screen.recorder.main.live.platforms.youtube.task.AuthListener
    public void onError(Exception e) {
        this.outer.owner.onRequestFailed("Request Channel Id exception.");
    }
}
