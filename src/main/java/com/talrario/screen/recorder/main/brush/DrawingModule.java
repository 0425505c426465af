/*
 * Lifecycle handler for the drawing surface. On attach it inflates the shared BrushCanvasView into
 * BrushManager.canvasView if none exists, creates a BrushDrawingWindow once, and shows it. onShow
 * hides the window but keeps it. onHide hides and drops the window, passes the canvas to
 * BrushManager.attachView with a null second argument, and clears the static canvas, so the next
 * attach inflates a new one. The report methods log drawing, eraser and screenshot events.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screenrecorder.R;

class DrawingModule implements ViewLifecycle {
    private BrushDrawingWindow owner;
    View canvasView;
    private boolean visible = false;

    @Override
    public void onAttach(Context context) {
        // The canvas is static, so it survives onShow and is read by EraserClickListener; only
        // onHide clears it.
        if(BrushManager.canvasView == null) {
            // It is inflated with a null parent, so it is not yet part of any view hierarchy.
            BrushManager.canvasView = (BrushCanvasView) LayoutInflater.from(context).inflate(
                    R.layout.durec_brush_canvasview,
                    null);
        }
        if(owner == null) {
            owner = new BrushDrawingWindow(this, context);
        }
        owner.show();
        visible = true;
    }

    @Override
    public void onShow(Context context) {
        if(owner != null) {
            owner.hide();
        }
        visible = false;
    }

    @Override
    public void onHide(Context context) {
        if(owner != null) {
            owner.hide();
        }
        owner = null;
        visible = false; 
        // This check skips attachView when no canvas was ever inflated, for example when onHide
        // runs before any onAttach.
        if (BrushManager.canvasView != null) {
            BrushManager.attachView(BrushManager.canvasView, null);
        }
        BrushManager.canvasView = null;
    }

    @Override
    public boolean isShowing(Context context) {
        return visible;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {

    }

    final void reportDrawColor() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "draw_color", null);
    }

     final void reportDrawCancel() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "draw_cancel", null);
    }

    final void reportDrawExit() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "draw_exit", null);
    }

    final void reportRubberClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "rubber_click", null);
    }

    final void reportRubberCancel() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "rubber_cancel", null);
    }

    /**
     * Unlike the other report methods, this one passes "brush" as the third argument instead of
     * null.
     */
    void reportScreenshot() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "screenshot", "brush");
    }
}
