/*
 * Callbacks fired when the toolbar's orientation or fullscreen icon is tapped.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.view;

import android.view.View;

public interface ToolbarClickListener {
    void onOrientationClicked(View v);

    void onFullscreenClicked(View v);
}
