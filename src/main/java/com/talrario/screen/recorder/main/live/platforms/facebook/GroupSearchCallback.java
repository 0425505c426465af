/*
 * Receives the reply to searchGroupByName, stops the api tracking the request, logs each group
 * found and passes the parsed list to the listener.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

/**
 * Handles group search replies. Null responses and Graph errors report failure code 8; the parsed
 * groups go to onGroupsFound.
 */
class GroupSearchCallback implements GraphRequest.Callback {
    final FacebookApi api;

    GroupSearchCallback(FacebookApi api) {
        this.api = api;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Cleared first so that a new search started from onGroupsFound or onFailed begins with no
        // pending request to detach.
        if (api.mRequests.contains(api.groupSearchRequest)) {
            api.mRequests.remove(api.groupSearchRequest);
            api.groupSearchRequest = null;
        }

        // A null response and a Graph error are reported identically, so the listener sees only
        // the code.
        if (response == null) {
            if (api.mListener != null) {
                api.mListener.onFailed(8);
            }
        } else {
            if (response.getError() != null) {
                if (api.mListener != null) {
                    api.mListener.onFailed(8);
                }
            } else {
                FbResponseParser fbResponseParser = new FbResponseParser(response.getJSONObject());
                // getPages yields FacebookGroup entries, the same type GroupAvatarCallback gets
                // from getPage; when the list is null or empty only one summary line is logged.
                List<FacebookGroup> accounts = fbResponseParser.getPages();
                if (accounts != null && !accounts.isEmpty()) {
                    for (FacebookGroup account : accounts) {
                        Logger.info(FacebookApi.TAG, "group info : " + account.toString());
                    }
                } else {
                    Logger.info(FacebookApi.TAG, "searchGroupByName = null");
                }

                // Called even when the parsed list is null or empty, so onGroupsFound must
                // accept both.
                if (api.mListener != null) {
                    api.mListener.onGroupsFound(accounts);
                }
            }
        }
    }
}
