/*
 * Handles the Graph response that carries a privacy setting. After unregistering privacyRequest
 * from the owner, it reports failure code 3 when the response is null or has an error. Otherwise
 * it parses the privacy value, logs it, stores it on the FacebookLiveInfo and calls
 * onPrivacyReady.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

class PrivacyCallback implements GraphRequest.Callback {
    final FacebookApi owner;
    final FacebookLiveInfo listener;

    PrivacyCallback(FacebookApi owner, FacebookLiveInfo listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // The field is nulled only while the pending list still holds the request, so one already
        // removed elsewhere is left untouched.
        if (owner.mRequests.contains(owner.privacyRequest)) {
            owner.mRequests.remove(owner.privacyRequest);
            owner.privacyRequest = null;
        }

        if (response == null) {
            if (owner.mListener != null) {
                owner.mListener.onFailed(3);
            }
        } else if (response.getError() != null) {
            if (owner.mListener != null) {
                owner.mListener.onFailed(3);
            }
        } else {
            JSONObject jsonObject = response.getJSONObject();
            FbResponseParser parser = new FbResponseParser(jsonObject);
            // The parsed value is passed on as returned, with no null or empty check here.
            String privacy = parser.getPrivacyValue();
            Logger.info("FaceBApi", "obtainVideoId onCompleted: privacy = " + privacy);
            // The parsed privacy value is stored through setPrivacy before onPrivacyObtained
            // fires.
            listener.setPrivacy(privacy);
            if (owner.mListener != null) {
                owner.mListener.onPrivacyReady();
            }
        }
    }
}
