/*
 * Told by RotationObserver whether the system auto-rotate setting is on.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

public interface AutoRotateListener {

    void onAutoRotateChanged(boolean autoRotate);
}
