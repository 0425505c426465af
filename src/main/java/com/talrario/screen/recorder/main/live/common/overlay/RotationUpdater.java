/*
 * Once an animation ends, turns the center view's halfLayout to the current edge angle. This
 * applies the rotation only after the motion has finished.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import com.talrario.screen.recorder.main.recorder.floatingwindow.AnimationEndCallback;

class RotationUpdater implements AnimationEndCallback {
    final LiveFloatCenterView centerView;

    RotationUpdater(LiveFloatCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void onDone() {
        centerView.halfLayout.setRotation(centerView.getEdgeAngle());
    }
}
