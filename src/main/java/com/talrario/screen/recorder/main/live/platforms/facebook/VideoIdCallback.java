/*
 * Handles the Graph response that carries a video id. It unregisters videoIdRequest from the owner
 * and reports failure code 2 on a null or error response. Otherwise it parses and logs the id,
 * stores it with setVideoId and calls onVideoIdReady.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

class VideoIdCallback implements GraphRequest.Callback {
    final FacebookApi owner;
    final FacebookLiveInfo listener;

    VideoIdCallback(FacebookApi owner, FacebookLiveInfo listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Done before any listener call, so the request is already out of mRequests when the
        // listener runs.
        if (owner.mRequests.contains(owner.videoIdRequest)) {
            owner.mRequests.remove(owner.videoIdRequest);
            owner.videoIdRequest = null;
        }

        if (response == null) {
            if (owner.mListener != null) {
                owner.mListener.onFailed(2);
            }
        } else if (response.getError() != null) {
            if (owner.mListener != null) {
                owner.mListener.onFailed(2);
            }
        } else {
            JSONObject jsonObject = response.getJSONObject();
            FbResponseParser parser = new FbResponseParser(jsonObject);
            String videoId = parser.getVideoId();
            Logger.info("FaceBApi", "obtainVideoId onCompleted: video id = " + videoId);
            // Set before onVideoIdReady is called, so the listener can read the id from the
            // FacebookLiveInfo.
            listener.setVideoId(videoId);
            if (owner.mListener != null) {
                owner.mListener.onVideoIdReady();
            }
        }
    }
}
