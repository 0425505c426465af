package com.talrario.ad.base;

/**
 * Answer of one HttpRequester call: onResponse for every HTTP status, onFailure when no status
 * came back (statusCode -1).
 */
public abstract class ResponseCallback {
    public abstract void onResponse(int statusCode, ApiResponse response);

    public abstract void onFailure(int statusCode, String responseString);
}
