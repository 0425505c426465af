/*
 * Implements every FbLiveCallback method as an empty body, letting a subclass override only the
 * callbacks it needs.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.graph;

public class FbLiveCallbackAdapter implements FbLiveCallback {
    @Override
    public void onTimeout() {

    }

    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onError(int errorCode) {

    }

}
