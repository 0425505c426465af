/*
 * Builds and sends single Facebook Graph API requests for the signed-in user. create() returns a
 * builder only when a current access token with a user id exists; the setters then fill in the
 * path, JSON body, query parameters and callback. build() and the two execute methods make path
 * requests that carry the query Bundle, while the two post methods send the JSON params instead.
 * Every send records a cost entry first and runs the request alone in a batch with a 30000 ms
 * timeout.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.utils.CostTracker;
import com.talrario.screen.recorder.utils.Logger;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class GraphRequestBuilder {
    private String path;
    private JSONObject params;
    private GraphRequest.Callback callback;
    private Bundle bundle;

    private GraphRequestBuilder() {
    }

    /**
     * Returns null instead of throwing when no user is signed in, so callers must check the result
     * before chaining.
     */
    public static GraphRequestBuilder create() {
        GraphRequestBuilder builder = null;
        if (AccessToken.getCurrentAccessToken() != null
                && !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getUserId())) {
            builder = new GraphRequestBuilder();
        } else {
            Logger.info("fbrequest","FaceBook User ID is Null.");
        }
        return builder;
    }

    public GraphRequestBuilder setPath(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("FaceBook Graph Path is Null");
        }
        // A leading slash is added when it is missing, so me/live_videos becomes /me/live_videos;
        // a null or empty path throws instead.
        this.path = path.charAt(0) == '/' ? path : "/" + path;
        return this;
    }

    public GraphRequestBuilder setParams(JSONObject object) {
        // Read only by the post methods; build() ignores it.
        this.params = object;
        return this;
    }

    public GraphRequestBuilder setCallback(GraphRequest.Callback callback) {
        this.callback = callback;
        return this;
    }

    public GraphRequestBuilder putParameters(String... values) {
        // Values are read as key, value pairs, and only a non-empty even count is accepted. For
        // example, (fields, id, limit, 5) sets fields=id and limit=5, while an odd count adds
        // nothing at all. Later calls add to the same Bundle, and a repeated key keeps its last
        // value.
        if (values != null && values.length % 2 == 0 && values.length != 0) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            for (int i = 0; i < values.length; i += 2) {
                bundle.putString(values[i], values[i + 1]);
            }
        }
        return this;
    }

    /**
     * Makes a graph path request with the current user token; query parameters are attached only
     * if putParameters accepted some.
     */
    public GraphRequest build() {
        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(), path, callback);
        if (bundle != null) {
            request.setParameters(bundle);
        }
        return request;
    }
    /**
     * When the video has a page and a user is signed in, builds a token from the page's access
     * token, keeping the app id and user id of the user token and listing the two page
     * permissions. Otherwise it returns the user token unchanged.
     */
    private AccessToken resolveToken(FacebookLiveInfo video) {
        if (video.hasPage() && AccessToken.getCurrentAccessToken() != null) {
            AccessToken common = AccessToken.getCurrentAccessToken();
            String pageToken = video.getPage().accessToken;
            return new AccessToken(pageToken,
                    common.getApplicationId(),
                    common.getUserId(),
                    Arrays.asList(
                            "manage_pages",
                            "publish_pages"),
                    null, null, null, null, null);
        } else {
            return AccessToken.getCurrentAccessToken();
        }
    }

    /**
     * Returns the request so the caller can later replace or clear its callback while the batch is
     * still running.
     */
    public GraphRequest executeAsync() {
        CostTracker.addCost(2, "Facebook", 1);
        GraphRequest request = build();
        GraphRequestBatch batch = new GraphRequestBatch(Arrays.asList(request));
        batch.setTimeout(30000);
        batch.executeAsync();
        return request;
    }

    public GraphResponse executeAndWait() {
        CostTracker.addCost(2, "Facebook", 1);
        GraphRequest request = build();
        // The callback is cleared because the response is handed straight back from the blocking
        // call.
        request.setCallback(null);
        GraphRequestBatch batch = new GraphRequestBatch(Arrays.asList(request));
        batch.setTimeout(30000);
        List<GraphResponse> responses = batch.executeAndWait();
        // A one-request batch gives its response at index 0; a null list yields null.
        return responses == null ? null : responses.get(0);
    }

    /**
     * Works like postAsync, except that the token comes from resolveToken, so a video on a page is
     * posted with the page's token.
     */
    public GraphRequest postWithToken(FacebookLiveInfo video) {
        CostTracker.addCost(2, "Facebook", 1);
        GraphRequest request = GraphRequest.newPostRequest(
                resolveToken(video), path, params, callback);
        GraphRequestBatch batch = new GraphRequestBatch(Arrays.asList(request));
        batch.setTimeout(30000);
        batch.executeAsync();
        return request;
    }

    public GraphRequest postAsync() {
        CostTracker.addCost(2, "Facebook", 1);
        GraphRequest request = GraphRequest.newPostRequest(
                AccessToken.getCurrentAccessToken(), path, params, callback);
        GraphRequestBatch batch = new GraphRequestBatch(Arrays.asList(request));
        batch.setTimeout(30000);
        batch.executeAsync();
        return request;
    }
}
