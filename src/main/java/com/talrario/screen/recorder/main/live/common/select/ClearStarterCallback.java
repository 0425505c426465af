/*
 * Clears LiveStarter's dialog reference when the selection dialog finishes, so a later start can
 * open a new one.
 */
package com.talrario.screen.recorder.main.live.common.select;

final class ClearStarterCallback implements LiveSelectCallback {
    ClearStarterCallback() {
    }

    @Override
    public void onFinished() {
        LiveStarter.dialog = null;
    }
}
