/*
 * Receives OrientationMonitor's rounded rotation, one of 0, 90, 180 or 270.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

public interface RotationListener {

    void onRotation(int rotation);
}
