/*
 * Handles the reply to fetchPageAvatar. It stops the api tracking the request, then reports
 * failure code 5 for a null response or a Graph error. Otherwise it hands the AccountInfo parsed
 * by getAccount to onPageAvatarReady.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.utils.Logger;

class PageAvatarCallback implements GraphRequest.Callback {
    final FacebookApi api;

    PageAvatarCallback(FacebookApi api) {
        this.api = api;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Cleared before the listener runs, so a fetchPageAvatar issued from onPageAvatarReady or
        // onFailed finds no earlier request to detach.
        if (api.mRequests.contains(api.pageAvatarRequest)) {
            api.mRequests.remove(api.pageAvatarRequest);
            api.pageAvatarRequest = null;
        }

        if (response == null) {
            if (api.mListener != null) {
                api.mListener.onFailed(5);
            }
        } else {
            if (response.getError() != null) {
                if (api.mListener != null) {
                    api.mListener.onFailed(5);
                }
            } else {
                FbResponseParser fbResponseParser = new FbResponseParser(response.getJSONObject());
                // A page reply is parsed with getAccount into AccountInfo, whereas the group
                // avatar reply goes through getPage into FacebookGroup.
                AccountInfo account = fbResponseParser.getAccount();
                // When the parser yields no account, the listener gets neither onPageAvatarReady nor
                // onFailed, so the request ends silently.
                if (api.mListener != null && account != null) {
                    api.mListener.onPageAvatarReady(account);
                    Logger.info(FacebookApi.TAG, "onCompleted: pageAvatarUrl = " + account.toString());
                }
            }
        }
    }
}
