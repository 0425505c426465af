/*
 * When an animation ends and the GIF float manager is showing, snaps it to the nearest edge and,
 * once the snap finishes, saves its x and y.
 */
package com.talrario.screen.recorder.main.gif;

import com.talrario.screen.recorder.main.recorder.floatingwindow.AnimationEndCallback;

class GifRecordingCallback implements AnimationEndCallback {
    final FloatingWindowListener owner;

    GifRecordingCallback(FloatingWindowListener floatingWindowListener) {
        this.owner = floatingWindowListener;
    }

    @Override
    public void onDone() {
        if (GifRecorderManager.floatManager != null && GifRecorderManager.floatManager.isShowing()) {
            GifRecorderManager.floatManager.snapToNearestEdge((AnimationEndCallback) () -> {
                // The static field is read again here because the snap callback runs later.
                if (GifRecorderManager.floatManager != null) {
                    GifRecorderManager.savePosition(GifRecorderManager.floatManager.getX(), GifRecorderManager.floatManager.getY());
                }
            });
        }
    }
}
