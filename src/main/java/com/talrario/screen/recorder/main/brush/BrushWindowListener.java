/*
 * Drag listener for the floating brush window. It records the start position, lets the floating
 * manager update its close target while moving, dismisses through a CloseBrushTask on release, and
 * on a fling moves the window and then hands off to DelayedPositionCallback.
 */
package com.talrario.screen.recorder.main.brush;

import android.view.WindowManager;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;

class BrushWindowListener implements FloatDragListener {
    final BrushFloatingWindow owner;

    BrushWindowListener(BrushFloatingWindow floatingWindow) {
        this.owner = floatingWindow;
    }

    @Override
    public void onDragStart(WindowManager.LayoutParams params) {
        // The drag start coordinates are kept in the sizeLevel and colorLevel fields.
        this.owner.sizeLevel = params.x;
        this.owner.colorLevel = params.y;
    }

    @Override
    public void onDragMove(WindowManager.LayoutParams params) {
        this.owner.controller.floatingManager.updateCloseState(params);
    }

    @Override
    public void onDragEnd(WindowManager.LayoutParams params) {
        this.owner.controller.floatingManager.dismiss(new CloseBrushTask(this));
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
        if (this.owner.controller.window != null) {
            this.owner.controller.window.flingTo(velocityX, velocityY, new DelayedPositionCallback(this));
        }
    }
}
