/*
 * A status listener that does nothing and always reports itself inactive, shared through one
 * lazily created instance.
 */
package com.talrario.screen.recorder.main.live.platforms.core;

import com.talrario.screen.recorder.main.live.common.platform.listener.StatusListener;

public class NoOpLiveSession implements StatusListener {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    private static volatile NoOpLiveSession instance;

    private NoOpLiveSession() {}

    public static NoOpLiveSession getInstance() {
        if (instance == null) {
            synchronized (NoOpLiveSession.class) {
                if (instance == null) {
                    instance = new NoOpLiveSession();
                }
            }
        }
        return instance;
    }

    @Override
    public void onOpen() {}

    @Override
    public void onClose() {}

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onStatusChanged(boolean status) {
    }
}
