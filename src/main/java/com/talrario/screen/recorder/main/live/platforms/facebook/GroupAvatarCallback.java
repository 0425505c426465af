/*
 * Handles the reply to fetchGroupAvatar. It first stops the api tracking the request, then reports
 * failure code 7 for a null response or a Graph error. Otherwise it parses the JSON with getPage
 * and passes the resulting FacebookGroup to onGroupAvatarReady.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.utils.Logger;

class GroupAvatarCallback implements GraphRequest.Callback {
    final FacebookApi api;

    GroupAvatarCallback(FacebookApi api) {
        this.api = api;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Done before any listener call, so the api already treats this request as finished and a
        // fetchGroupAvatar issued from the listener has nothing earlier to detach.
        if (api.mRequests.contains(api.groupAvatarRequest)) {
            api.mRequests.remove(api.groupAvatarRequest);
            api.groupAvatarRequest = null;
        }

        if (response == null) {
            if (api.mListener != null) {
                api.mListener.onFailed(7);
            }
        } else {
            if (response.getError() != null) {
                if (api.mListener != null) {
                    api.mListener.onFailed(7);
                }
            } else {
                FbResponseParser fbResponseParser = new FbResponseParser(response.getJSONObject());
                FacebookGroup detail = fbResponseParser.getPage();
                // When the parser yields no group, the listener gets neither onGroupAvatarReady nor
                // onFailed, so the request ends silently.
                if (api.mListener != null && detail != null) {
                    api.mListener.onGroupAvatarReady(detail);
                    Logger.info(FacebookApi.TAG, "onCompleted: GroupAvatar = " + detail.toString());
                }
            }
        }
    }
}
