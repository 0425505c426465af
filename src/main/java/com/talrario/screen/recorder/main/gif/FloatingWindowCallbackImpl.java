/*
 * Forwards the action callback's start and stop to FlagDispatcher with the value 8; start passes
 * null as its second argument.
 */
package com.talrario.screen.recorder.main.gif;

import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ActionCallback;

final class FloatingWindowCallbackImpl implements ActionCallback {
    FloatingWindowCallbackImpl() {
    }

    @Override
    public void stop() {
        FlagDispatcher.stop(8);
    }

    @Override
    public void start() {
        FlagDispatcher.start(8, null);
    }
}
