/*
 * Owns an OrientationMonitor and the last reported rotation that it updates. start builds and
 * enables a fresh monitor on each call; stop disables it and throws IllegalStateException if start
 * never ran.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import android.content.Context;
import android.view.OrientationEventListener;

public class RotationMonitor {

    private Context context;

    RotationListener rotationListener;

    private OrientationEventListener listener;

    /**
     * Starts at 0, so a first reading that rounds to 0 is not reported.
     */
    int lastOrientation;

    public RotationMonitor(Context context) {
        this.context = context;
    }

    public void setRotationListener(RotationListener rotationListener) {
        this.rotationListener = rotationListener;
    }

    public void start() {
        listener = new OrientationMonitor(this, context);
        listener.enable();
    }

    public void stop() {
        if (listener == null) {
            throw new IllegalStateException("You can't stop monitor when you're not start");
        }
        listener.disable();
    }
}
