/*
 * Completes fetchLiveVideoShareUrl: it derives the video id and the full share url from the
 * permalink, writes them into liveInfo and FacebookPrefs, and only then notifies the listener.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.utils.Logger;

/**
 * Handles the permalink reply. On success it fills liveInfo's video id and share url and reports
 * through onShareUrlReady. Null responses and Graph errors both report failure code 1.
 */
class LiveVideoShareCallback implements GraphRequest.Callback {
    final FacebookApi api;
    final FacebookLiveInfo liveInfo;

    LiveVideoShareCallback(FacebookApi api, FacebookLiveInfo liveInfo) {
        this.api = api;
        this.liveInfo = liveInfo;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (api.mRequests.contains(api.liveVideoShareRequest)) {
            api.mRequests.remove(api.liveVideoShareRequest);
            api.liveVideoShareRequest = null;
        }

        if (response == null) {
            if (api.mListener != null) {
                api.mListener.onFailed(1);
            }
        } else {
            if (response.getError() != null) {
                if (api.mListener != null) {
                    api.mListener.onFailed(1);
                }
            } else {
                FbResponseParser fbResponseParser = new FbResponseParser(response.getJSONObject());
                String permalink_url = fbResponseParser.getPermalink();
                // The permalink is a site-relative path; for example "/mypage/videos/12345/"
                // yields the video id "12345".
                String videoId = api.extractVideoId(permalink_url);
                String shareUrl = "https://www.facebook.com" + permalink_url;
                // Storing the video id is what lets fetchLiveThumbnails and fetchPrivacy issue
                // their requests, since both only log while liveInfo has no video id.
                liveInfo.setVideoId(videoId);
                liveInfo.setExtra(shareUrl);
                FacebookPrefs.getInstance().setLiveTitle(shareUrl);
                // liveInfo is filled before this call, so the listener can read the id and url
                // from it.
                if (api.mListener != null) {
                    api.mListener.onShareUrlReady();
                }
                Logger.error(FacebookApi.TAG, "obtainLiveVideoShareUrl success: shareUrl = " + shareUrl + " videoId = " + videoId);
            }
        }
    }
}
