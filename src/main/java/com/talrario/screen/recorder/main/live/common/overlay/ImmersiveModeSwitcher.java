/*
 * Starts flag 16 through FlagDispatcher, with a null argument, when the action starts, and stops
 * it when the action stops.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ActionCallback;

final class ImmersiveModeSwitcher implements ActionCallback {
    @Override
    public void stop() {
        FlagDispatcher.stop(16);
    }

    @Override
    public void start() {
        FlagDispatcher.start(16, null);
    }
}
