package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbLiveCallbackAdapter;
import com.talrario.screen.recorder.utils.Logger;

/**
 * Turns Graph error categories into the failure codes that StartLiveCallbackImpl maps: 36 timeout,
 * 33 login needed, 37 exception, 38 missing permission.
 */
class VideoIdErrorCallback extends FbLiveCallbackAdapter {
    final VideoIdResponseCallback owner;

    VideoIdErrorCallback(VideoIdResponseCallback videoIdResponseCallback) {
        this.owner = videoIdResponseCallback;
    }

    @Override
    public void onTimeout() {
        Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : onTimeout");
        LiveVideoIdRequest.onLiveBaseInfoFailed(this.owner.manager, 36, null);
    }

    @Override
    public void onTokenExpired() {
        Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : onNeedLogin");
        LiveVideoIdRequest.onLiveBaseInfoFailed(this.owner.manager, 33, null);
    }

    @Override
    public void onException(Exception e) {
        Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : onException");
        LiveVideoIdRequest.onLiveBaseInfoFailed(this.owner.manager, 37, e);
    }

    @Override
    public void onError(int error) {
        // 420 is handled like an expired token (33). Any code other than 420 or 2 reports nothing.
        if (error == 420) {
            Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : onAuthoError");
            LiveVideoIdRequest.onLiveBaseInfoFailed(this.owner.manager, 33, null);
        } else if (error == 2) {
            Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : lack permission");
            LiveVideoIdRequest.onLiveBaseInfoFailed(this.owner.manager, 38, null);
        }
    }
}
