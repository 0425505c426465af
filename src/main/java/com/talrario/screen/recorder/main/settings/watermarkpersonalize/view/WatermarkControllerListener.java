/*
 * Told by WatermarkContainerView after orientation is applied or fullscreen toggles.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.view;

public interface WatermarkControllerListener {
    void onOrientationChanged();

    void onFullscreenChanged();
}
