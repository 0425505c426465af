package com.talrario.screen.recorder.main.gif;

import com.talrario.screen.recorder.main.recorder.floatingwindow.ReadyCallback;

class GifRecordingCallback implements ReadyCallback {
    final FloatingWindowListener owner;

    GifRecordingCallback(FloatingWindowListener floatingWindowListener) {
        this.owner = floatingWindowListener;
    }

    @Override
    public void onReady() {
        if (GifRecorderManager.floatManager != null && GifRecorderManager.floatManager.isShowing()) {
            // Snaps to the nearest edge, then saves the final position; floatManager is checked
            // again because it can be cleared before the snap ends.
            GifRecorderManager.floatManager.snapToNearestEdge((ReadyCallback) () -> {
                if (GifRecorderManager.floatManager != null) {
                    GifRecorderManager.savePosition(GifRecorderManager.floatManager.getPositionX(), GifRecorderManager.floatManager.getPositionY());
                }
            });
        }
    }
}
