/*
 * Rounds raw sensor angles to the nearest quarter turn, ignoring unknown (-1) readings, and
 * forwards the result to RotationMonitor's listener only when it differs from the last reported
 * value.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationMonitor extends OrientationEventListener {

    final RotationMonitor monitor;

    OrientationMonitor(RotationMonitor rotationMonitor, Context context) {
        super(context);
        monitor = rotationMonitor;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == -1) {
            return;
        }
        // Rounds to the nearest 90 degrees: 100 gives 90, and 330 gives 360, which wraps to 0.
        int degree = (orientation + 45) / 90 * 90 % 360;
        if (degree != monitor.lastOrientation) {
            monitor.lastOrientation = degree;
            if (monitor.rotationListener != null) {
                monitor.rotationListener.onRotation(monitor.lastOrientation);
            }
        }
    }
}
