/*
 * Forwards both the orientation and the fullscreen callbacks from the watermark preview to the
 * activity, which reapplies its fullscreen layout from the shared settings in either case.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.view.WatermarkControllerListener;

class FullscreenListener implements WatermarkControllerListener {

    final PersonalizeActivity activity;

    FullscreenListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged() {
        activity.applyFullscreenState();
    }

    @Override
    public void onFullscreenChanged() {
        activity.applyFullscreenState();
    }
}
