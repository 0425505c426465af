/*
 * Routes WatermarkToolbar clicks into the owning container. Orientation is applied on the
 * container's canvas, and fullscreen flips the global WatermarkSettings flag. Each then tells the
 * container's controllerListener when one is set; both container fields are reached directly.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.view;

import android.view.View;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;

class ToolbarClickHandler implements ToolbarClickListener {
    final WatermarkContainerView container;

    ToolbarClickHandler(WatermarkContainerView owner) {
        this.container = owner;
    }

    @Override
    public void onOrientationClicked(View v) {
        container.canvas.applyOrientation();
        if (container.controllerListener != null) {
            container.controllerListener.onOrientationChanged();
        }
    }

    @Override
    public void onFullscreenClicked(View v) {
        WatermarkSettings.toggleFullscreen();
        if (container.controllerListener != null) {
            container.controllerListener.onFullscreenChanged();
        }
    }
}
