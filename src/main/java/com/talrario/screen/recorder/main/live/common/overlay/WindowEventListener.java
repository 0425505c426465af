/*
 * Reacts to drags of the floating window. On drag start it switches to the float layout, updates
 * the controls with false and resets the controller's scale. During the drag it queues layout
 * refreshes. A fling hands the controller a target point and a completion callback.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.view.WindowManager;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;

class WindowEventListener implements FloatDragListener {
    final LiveFloatWindowManager owner;

    WindowEventListener(LiveFloatWindowManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDragStart(WindowManager.LayoutParams params) {
        owner.switchToFloatLayout(true);
        owner.updateControls(false);
        owner.controllerView.resetScale(true);
    }

    @Override
    public void onDragMove(WindowManager.LayoutParams params) {
        // Posts one refresh per move event, so the refresh runs after the current event is
        // handled.
        owner.floatLayout.post(new PostedCallback(this));
    }

    @Override
    public void onDragEnd(WindowManager.LayoutParams params) {
    }

    @Override
    public void onFling(float x, float y) {
        CenterReadyCallback cb = new CenterReadyCallback(this);
        owner.controllerView.flingTo(x, y, cb);
    }
}
