/*
 * Turns Graph error outcomes for the live video id request into the numeric failure codes passed
 * to LiveVideoIdRequest.onLiveBaseInfoFailed. Only the exception case passes the exception along.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbLiveCallbackAdapter;
import com.talrario.screen.recorder.utils.Logger;

class VideoIdErrorCallback extends FbLiveCallbackAdapter {
    final VideoIdResponseCallback owner;

    VideoIdErrorCallback(VideoIdResponseCallback videoIdResponseCallback) {
        this.owner = videoIdResponseCallback;
    }

    @Override
    public void onTimeout() {
        Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : onTimeout");
        this.owner.manager.onLiveBaseInfoFailed(36, null);
    }

    @Override
    public void onTokenExpired() {
        Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : onNeedLogin");
        this.owner.manager.onLiveBaseInfoFailed(33, null);
    }

    @Override
    public void onException(Exception e) {
        Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : onException");
        this.owner.manager.onLiveBaseInfoFailed(37, e);
    }

    @Override
    public void onError(int error) {
        // An expired token and error 420 both report 33, and error 2 reports 38. Any other error
        // code reports nothing, so no failure is passed on for it.
        if (error == 420) {
            Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : onAuthoError");
            this.owner.manager.onLiveBaseInfoFailed(33, null);
        } else if (error == 2) {
            Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : lack permission");
            this.owner.manager.onLiveBaseInfoFailed(38, null);
        }
    }
}
