/*
 * Handles the Graph response of a page authorization check and turns it into at most one listener
 * call. It first drops liveCheckRequest from the owner's pending list. A null response, an empty
 * body or an unrecognized error then reports onFailed(9), and a temporary block reports
 * onPermissionFailed(9). A group permission error reports onAuthResult(false, pageId), and a JSON
 * body reports onAuthResult(true, pageId).
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbErrorHandler;

import org.json.JSONObject;

class PageAuthCallback implements GraphRequest.Callback {
    final FacebookApi owner;
    final String pageId;

    PageAuthCallback(FacebookApi owner, String pageId) {
        this.owner = owner;
        this.pageId = pageId;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // The field is nulled only while the pending list still holds the request, so a request
        // already removed elsewhere is left as it is.
        if (owner.mRequests.contains(owner.liveCheckRequest)) {
            owner.mRequests.remove(owner.liveCheckRequest);
            owner.liveCheckRequest = null;
        }

        if (response == null) {
            if (owner.mListener != null) {
                owner.mListener.onFailed(9);
            }
        } else if (response.getError() != null) {
            if (FbErrorHandler.isTemporarilyBlocked(response.getError())) {
                if (owner.mListener != null) {
                    owner.mListener.onPermissionFailed(9);
                }
            } else if (FbErrorHandler.isGroupPermissionError(response.getError())) {
                if (owner.mListener != null) {
                    owner.mListener.onAuthResult(false, pageId);
                }
            } else {
                if (owner.mListener != null) {
                    owner.mListener.onFailed(9);
                }
            }
        } else {
            JSONObject jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                if (owner.mListener != null) {
                    owner.mListener.onAuthResult(true, pageId);
                }
            } else {
                if (owner.mListener != null) {
                    owner.mListener.onFailed(9);
                }
            }
        }
    }
}
