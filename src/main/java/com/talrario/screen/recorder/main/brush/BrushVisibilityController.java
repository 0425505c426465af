/*
 * Callback registered with ScreenshotManager that hides the drag window and the drawing canvas on
 * stop and restores them on start. stop records in currentBrush which of the two was showing, and
 * start shows only that one. It reads BrushManager.brushes directly and casts the entries to their
 * concrete classes, so the "drag" and "drawing" keys must hold a BrushController and a
 * DrawingModule.
 */
package com.talrario.screen.recorder.main.brush;

import android.view.View;

import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ActionCallback;

import java.util.Map;

final class BrushVisibilityController implements ActionCallback {
    /**
     * start never clears this. If neither brush is showing on a later stop, the old value stays
     * and start restores that brush again. If both are showing, "drawing" wins because it is
     * checked second.
     */
    String currentBrush;

    BrushVisibilityController() {
    }

    @Override
    public void stop() {
        Map<String, ViewLifecycle> map = BrushManager.brushes;
        if (null != map) {
            // The drag window is hidden whether or not it was showing; the flag only decides what
            // start() restores.
            BrushController dragBrush = (BrushController) map.get("drag");
            if (null != dragBrush && dragBrush.window != null) {
                boolean dragShowing = dragBrush.isShowing(null);
                if (dragShowing) {
                    this.currentBrush = "drag";
                }
                dragBrush.window.hide();
            }
            DrawingModule drawingBrush = (DrawingModule) map.get("drawing");
            if (null != drawingBrush && drawingBrush.canvasView != null) {
                if (drawingBrush.isShowing(null)) {
                    this.currentBrush = "drawing";
                }
                drawingBrush.canvasView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void start() {
        Map<String, ViewLifecycle> map = BrushManager.brushes;
        if (null != map) {
            if ("drag".equals(this.currentBrush)) {
                BrushController dragBrush = (BrushController) map.get("drag");
                if (null != dragBrush && dragBrush.window != null) {
                    dragBrush.window.show();
                }
            }
            if ("drawing".equals(this.currentBrush)) {
                DrawingModule drawingBrush = (DrawingModule) map.get("drawing");
                if (null != drawingBrush && drawingBrush.canvasView != null) {
                    drawingBrush.canvasView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
