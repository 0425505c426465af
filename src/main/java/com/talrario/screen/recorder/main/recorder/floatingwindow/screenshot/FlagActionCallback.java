/*
 * Maps the callback's start and stop onto FlagDispatcher with flag value 32, passing a null second
 * argument on start.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import com.talrario.screen.recorder.main.gallery.FlagDispatcher;

final class FlagActionCallback implements ActionCallback {
    @Override
    public void stop() {
        FlagDispatcher.stop(32);
    }

    @Override
    public void start() {
        FlagDispatcher.start(32, null);
    }
}
