/*
 * Routes drag and fling events of the GIF float window by recorder state. While a recorder is
 * saving, drags expand the window and report its move. Otherwise they update the floating button's
 * close state and dismiss it. Flings go to floatManager with a GifRecordingCallback.
 */
package com.talrario.screen.recorder.main.gif;

import android.view.WindowManager;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;

class FloatingWindowListener implements FloatDragListener {
    final GifFloatWindow floatWindow;

    FloatingWindowListener(GifFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void onDragStart(WindowManager.LayoutParams params) {
        if (GifRecorderManager.recorder != null && GifRecorderManager.recorder.isSaving()) {
            this.floatWindow.showFullView();
        }
    }

    @Override
    public void onDragMove(WindowManager.LayoutParams params) {
        if ((GifRecorderManager.recorder == null || !GifRecorderManager.recorder.isSaving()) && GifRecorderManager.floatingButton != null) {
            GifRecorderManager.floatingButton.updateCloseState(params);
        }
    }

    @Override
    public void onDragEnd(WindowManager.LayoutParams params) {
        if (GifRecorderManager.recorder != null && GifRecorderManager.recorder.isSaving()) {
            this.floatWindow.reportMove();
        }
        // The two saving checks are opposite, so a drag end either reports a move or dismisses the
        // button, never both; with no saving and no floating button, neither runs.
        if ((GifRecorderManager.recorder == null || !GifRecorderManager.recorder.isSaving()) && GifRecorderManager.floatingButton != null) {
            GifRecorderManager.floatingButton.dismiss(new StopRecordingTask(this));
        }
    }

    @Override
    public void onFling(float x, float y) {
        if (GifRecorderManager.floatManager != null) {
            GifRecorderManager.floatManager.flingTo(x, y, new GifRecordingCallback(this));
        }
    }
}
