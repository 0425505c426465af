/*
 * On a token, looks up channel info with a ChannelIdCallback that holds this object and the token;
 * on failure, reports an error to the presenter.
 */
package com.talrario.screen.recorder.main.live.tools;

import com.talrario.screen.recorder.main.live.platforms.youtube.api.TokenCallback;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeChannelLoader;

class RewardTokenCallback implements TokenCallback {
    final RewardButtonPresenter owner;

    RewardTokenCallback(RewardButtonPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenReceived(String cbToken) {
        YouTubeChannelLoader.requestChannelInfo(new ChannelIdCallback(this, cbToken));
    }

    @Override
    public void onTokenFailed() {
        owner.onRequestFailed("Refresh Token error.");
    }
}
