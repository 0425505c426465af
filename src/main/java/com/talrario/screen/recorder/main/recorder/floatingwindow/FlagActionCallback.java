/*
 * Maps the screenshot ActionCallback's start and stop onto FlagDispatcher, always using flag 2 and
 * passing null as the second argument to start.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ActionCallback;

final class FlagActionCallback implements ActionCallback {
    @Override
    public void stop() {
        FlagDispatcher.stop(2);
    }

    @Override
    public void start() {
        FlagDispatcher.start(2, null);
    }
}
