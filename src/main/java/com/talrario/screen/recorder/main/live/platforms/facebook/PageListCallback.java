/*
 * Handles the Graph response that lists the user's pages. On success it parses the account list,
 * logs each entry, stores the list on the FacebookLiveInfo and calls onPageListReady. A null
 * response or any error reports failure code 4.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

import org.json.JSONObject;

class PageListCallback implements GraphRequest.Callback {
    final FacebookApi owner;
    final FacebookLiveInfo listener;

    PageListCallback(FacebookApi owner, FacebookLiveInfo listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Unregisters pageListRequest from the owner before handling the result, so mRequests
        // keeps only requests still pending.
        if (owner.mRequests.contains(owner.pageListRequest)) {
            owner.mRequests.remove(owner.pageListRequest);
            owner.pageListRequest = null;
        }

        if (response == null) {
            if (owner.mListener != null) {
                owner.mListener.onFailed(4);
            }
        } else if (response.getError() != null) {
            if (owner.mListener != null) {
                owner.mListener.onFailed(4);
            }
        } else {
            JSONObject jsonObject = response.getJSONObject();
            FbResponseParser parser = new FbResponseParser(jsonObject);
            List<AccountInfo> pageInfoList = parser.getAccounts();
            // When the parser returns no list, only a log line is written, and the listener gets
            // neither a ready call nor a failure call.
            if (pageInfoList != null) {
                for (AccountInfo pageInfo : pageInfoList) {
                    Logger.info("FaceBApi", "page info : " + pageInfo.toString());
                }
                // Stored before the listener is notified, so onPageListReady handlers can read the
                // list.
                listener.setPageList(pageInfoList);
                if (owner.mListener != null) {
                    owner.mListener.onPageListReady();
                }
            } else {
                Logger.info("FaceBApi", "pageInfoList = null");
            }
        }
    }
}
