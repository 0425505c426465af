/*
 * Drag listener for the screenshot window that passes drag events to the controller's shared
 * trigger. Moves update the trigger's close state from the current layout params. The drag end
 * dismisses the trigger with a ScreenshotStartRunnable, and a fling moves the window with a
 * ScreenCaptureListener.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.view.WindowManager;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;

class ScreenshotSession implements FloatDragListener {

    final ScreenshotWindow owner;

    ScreenshotSession(ScreenshotWindow window) {
        owner = window;
    }

    @Override
    public void onDragStart(WindowManager.LayoutParams params) {
    }

    @Override
    public void onDragMove(WindowManager.LayoutParams params) {
        // With no trigger present, drag moves change nothing here, and onDragEnd likewise skips
        // the dismiss.
        if (ScreenshotFloatingController.screenshotTrigger != null) {
            ScreenshotFloatingController.screenshotTrigger.updateCloseState(params);
        }
    }

    @Override
    public void onDragEnd(WindowManager.LayoutParams params) {
        if (ScreenshotFloatingController.screenshotTrigger != null) {
            ScreenshotFloatingController.screenshotTrigger.dismiss(new ScreenshotStartRunnable(this));
        }
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
        // Flings do not depend on the trigger and always reach the window.
        owner.flingTo(velocityX, velocityY, new ScreenCaptureListener(this));
    }
}
