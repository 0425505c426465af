/*
 * Volley JSON request for Twitch API calls. It collects headers in a map and adds a fixed Accept
 * header each time Volley asks for them. Responses are decoded as UTF-8 JSON. Any decoding or
 * parse failure becomes a ParseError for the error listener, and successes go to the listener kept
 * in this class.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talrario.screen.recorder.utils.CostTracker;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitchApiRequest extends JsonObjectRequest {

    private Response.Listener<JSONObject> listener;

    private final Map<String, String> headers = new HashMap<>();

    public TwitchApiRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.listener = listener;
        CostTracker.addCost(4, url, 1);

        // 15 s first timeout and one retry; with backoff 1.0 Volley doubles the timeout to 30 s
        // for the retry.
        setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
    }

    public void setClientId(String clientId) {
        headers.put("Client-ID", clientId);
    }

    public void setAuthorization(String auth) {
        headers.put("Authorization", auth);
    }

    public void setJsonContentType() {
        headers.put("Content-Type", "application/json");
    }

    @Override
    public Map<String, String> getHeaders() {
        // Put on each call, so the same map also carries the client, auth and content headers set
        // earlier.
        headers.put("Accept", "application/vnd.twitchtv.v5+json");

        return headers;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is fixed to UTF-8 regardless of the response headers.
            String jsonString = new String(response.data, "UTF-8");
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

}
