/*
 * Handles the Graph response for the live video id request. On success it parses the id, stream
 * base URL and stream key into the shared FacebookLiveInfo, sets the request state to 3 and
 * signals readiness once. Each failure path sets state 1 and, while a listener is attached,
 * reports code 35 or hands the Graph error to FbErrorHandler.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbErrorHandler;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

class VideoIdResponseCallback implements GraphRequest.Callback {
    final FacebookLiveInfo liveInfo;
    final LiveVideoIdRequest manager;

    VideoIdResponseCallback(LiveVideoIdRequest facebookLiveVideoIdRequest, FacebookLiveInfo facebookLiveInfo) {
        this.manager = facebookLiveVideoIdRequest;
        this.liveInfo = facebookLiveInfo;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        // Cleared first, since the request has finished whatever the outcome.
        this.manager.request = null;
        if (graphResponse == null) {
            if (this.manager.listener != null) {
                Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : graphResponse == null");
                this.manager.onLiveBaseInfoFailed(35, null);
            }
            this.manager.state = 1;
        } else if (graphResponse.getError() != null) {
            if (this.manager.listener != null) {
                new FbErrorHandler(graphResponse.getError()).handleError(new VideoIdErrorCallback(this));
            }
            this.manager.state = 1;
        } else {
            JSONObject jSONObject = graphResponse.getJSONObject();
            if (jSONObject != null) {
                Logger.info("fblvrequest", "request base info success, response is " + jSONObject.toString());
                FbResponseParser fbResponseParser = new FbResponseParser(jSONObject);
                // The id stored here is what FacebookLiveStarter later uses as the path for its
                // create-video and end_live_video posts.
                this.liveInfo.setLiveVideoId(fbResponseParser.getId());
                this.liveInfo.setApp(fbResponseParser.getStreamBaseUrl());
                this.liveInfo.setStreamName(fbResponseParser.getStreamKey());
                Logger.info("fblvrequest", "liveVideoId: " + this.liveInfo.getLiveVideoId() + "  sLiveHostUrl = " + this.liveInfo.getApp());
                this.manager.state = 3;
                if (this.manager.listener != null) {
                    Logger.info("fblvrequest", "FacebookLiveVideoIdRequest : onRequestEnd");
                    // The listener is cleared after onReady, so readiness fires only once for each
                    // attached listener.
                    this.manager.listener.onReady();
                    this.manager.listener = null;
                    return;
                }
                return;
            }
            // A response with no error but no JSON body counts as a failure, reported with the
            // same code 35 as a null response.
            if (this.manager.listener != null) {
                this.manager.onLiveBaseInfoFailed(35, null);
            }
            this.manager.state = 1;
        }
    }
}
