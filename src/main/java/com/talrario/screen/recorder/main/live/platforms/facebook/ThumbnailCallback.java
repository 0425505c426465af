/*
 * Handles the Graph response for a picture. It unregisters thumbnailRequest from the owner, then,
 * on a non-null and error-free response, parses the picture URL, logs it and passes it to the
 * FacebookLiveInfo through setSession.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

class ThumbnailCallback implements GraphRequest.Callback {
    final FacebookApi owner;
    final FacebookLiveInfo listener;

    ThumbnailCallback(FacebookApi owner, FacebookLiveInfo listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCompleted(GraphResponse response) {

        if (owner.mRequests.contains(owner.thumbnailRequest)) {
            owner.mRequests.remove(owner.thumbnailRequest);
            owner.thumbnailRequest = null;
        }

        // Failures are silent: no listener method is called when the response is null or carries
        // an error.
        if (response != null && response.getError() == null) {
            JSONObject jsonObject = response.getJSONObject();
            FbResponseParser parser = new FbResponseParser(jsonObject);
            String thumbNailUrl = parser.getPictureUrl();
            Logger.info("FaceBApi", "onCompleted: thumbNailUrl = " + thumbNailUrl);
            listener.setSession(thumbNailUrl);
        }
    }
}
