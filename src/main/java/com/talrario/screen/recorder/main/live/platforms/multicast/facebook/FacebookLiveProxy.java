/*
 * Exposes one shared StatusListener that forwards opening, closing, active checks and status
 * changes to the FacebookLoginPlatform singleton, adding no state or logic of its own.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.facebook;

import com.talrario.screen.recorder.main.live.common.platform.listener.StatusListener;

import com.talrario.screen.recorder.main.live.platforms.facebook.account.FacebookLoginPlatform;

public class FacebookLiveProxy implements StatusListener {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static FacebookLiveProxy instance = new FacebookLiveProxy();

    @Override
    public void onOpen() {
        FacebookLoginPlatform.getInstance().onOpen();
    }

    @Override
    public void onClose() {
        FacebookLoginPlatform.getInstance().onClose();
    }

    @Override
    public boolean isActive() {
        return FacebookLoginPlatform.getInstance().isActive();
    }

    @Override
    public void onStatusChanged(boolean active) {
        FacebookLoginPlatform.getInstance().onStatusChanged(active);
    }

    public static StatusListener getInstance() {
        return instance;
    }
}
