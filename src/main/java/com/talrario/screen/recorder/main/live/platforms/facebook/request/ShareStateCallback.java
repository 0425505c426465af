/*
 * Runs the setup steps for a live broadcast in order. Once the video id is ready the manager
 * fetches the privacy, once the privacy is ready it fetches the share URL, and once that is ready
 * the starter creates the live video with its title and info. A failure, a cancellation and an
 * invalid token reach the starter's listener as onError(1, null), onFinish() and onStart().
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookListenerAdapter;
import com.talrario.screen.recorder.utils.Logger;

class ShareStateCallback extends FacebookListenerAdapter {
    final FacebookLiveStarter owner;

    ShareStateCallback(FacebookLiveStarter starter) {
        super();
        owner = starter;
    }

    @Override
    public void onVideoIdReady() {
        // A null manager ends the chain here without telling the listener.
        if (owner.manager != null) {
            Logger.info("Fblrequest","callback...onObtainVideoId");
            owner.manager.fetchPrivacy(owner.liveInfo);
        }
    }

    @Override
    public void onPrivacyReady() {
        if (owner.manager != null) {
            Logger.info("Fblrequest","callback...onObtainPrivacy");
            owner.manager.fetchLiveVideoShareUrl(owner.liveInfo);
        }
    }

    @Override
    public void onShareUrlReady() {
        Logger.info("Fblrequest","callback...onObtainShareUrl");
        // Unlike the earlier steps, this one has no manager check, because it calls the starter
        // directly.
        owner.createLiveVideo(owner.liveTitle, owner.liveInfo);
    }

    @Override
    public void onFailed(int code) {
        if (owner.listener != null) {
            Logger.info("Fblrequest","callback...onObtainDataFailed");
            // The failure code is not passed on; every failure is reported as error 1.
            owner.listener.onError(1, null);
        }
    }

    @Override
    public void onCancelled() {
        if (owner.listener != null) {
            Logger.info("Fblrequest","callback...onApiCallbackCancel");
            owner.listener.onFinish();
        }
    }

    @Override
    public void onAccessTokenInvalid() {
        if (owner.listener != null) {
            Logger.info("Fblrequest","callback...onAccessTokenInvalid");
            owner.listener.onStart();
        }
    }
}
