package com.talrario.screen.recorder.main.live.common.overlay;

import android.view.WindowManager;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;

class WindowEventListener implements FloatDragListener {
    final LiveFloatWindowManager owner;

    WindowEventListener(LiveFloatWindowManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAttached(WindowManager.LayoutParams params) {
        owner.updateMenuState(true);
        owner.updateControls(false);
        owner.controller.resetScale(true);
    }

    @Override
    public void onRemoved(WindowManager.LayoutParams params) {
        // Posted so the layout update runs on a later pass of the UI thread rather than during
        // removal.
        owner.floatLayout.post(new PostedCallback(this));
    }

    @Override
    public void onLayoutChanged(WindowManager.LayoutParams params) {
    }

    @Override
    public void onDragged(float x, float y) {
        // A new callback is created for each fling.
        CenterReadyCallback cb = new CenterReadyCallback(this);
        owner.controller.flingTo(x, y, cb);
    }
}
