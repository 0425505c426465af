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
        // Untrack the finished request first, so it is gone from the pending set even if a
        // listener call below throws.
        if (owner.requests.contains(owner.liveCheckRequest)) {
            owner.requests.remove(owner.liveCheckRequest);
            owner.liveCheckRequest = null;
        }

        if (response == null) {
            if (owner.listener != null) {
                owner.listener.onRequestFailed(9);
            }
        } else if (response.getError() != null) {
            if (FbErrorHandler.isTemporarilyBlocked(response.getError())) {
                if (owner.listener != null) {
                    owner.listener.onRequestBlocked(9);
                }
            } else if (FbErrorHandler.isGroupPermissionError(response.getError())) {
                if (owner.listener != null) {
                    owner.listener.onPageAuthResult(false, pageId);
                }
            } else {
                if (owner.listener != null) {
                    owner.listener.onRequestFailed(9);
                }
            }
        } else {
            // Success also needs a JSON body; a response without one counts as a failure with code
            // 9.
            JSONObject jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                if (owner.listener != null) {
                    owner.listener.onPageAuthResult(true, pageId);
                }
            } else {
                if (owner.listener != null) {
                    owner.listener.onRequestFailed(9);
                }
            }
        }
    }
}
