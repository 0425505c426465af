/*
 * Lifecycle handler for the brush configuration window. On attach it builds a BrushConfigWindow
 * once, shows it and sets a visibility flag, which isShowing returns. onShow hides the window but
 * keeps it for reuse. onHide hides it and drops the reference, so the next attach builds a fresh
 * one. The report methods send fixed label events under the "record_details" category.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.content.res.Configuration;

import com.talrario.screen.recorder.report.AnalyticsReporter;

class BrushConfigLifecycle implements ViewLifecycle {
    private BrushConfigWindow window = null;
    private boolean visible = false;

    @Override
    public void onAttach(Context context) {
        if(window == null) {
            window = new BrushConfigWindow(this,context);
        }
        window.show();
        visible = true;
    }

    @Override
    public void onShow(Context context) {
        if(window != null) {
            window.hide();
        }
        visible = false;
    }

    @Override
    public void onHide(Context context) {
        if(window != null) {
            window.hide();
        }
        // With the reference cleared, the next onAttach passes this lifecycle as the owner of a
        // brand-new window.
        window = null;
        visible = false;
    }

    @Override
    public boolean isShowing(Context context) {
        return visible;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    /**
     * Each report method calls getInstance first and then the static reportLabelEvent, with a null
     * third argument.
     */
    final void reportDrawShow() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "draw_size", null);
    }

    final void reportDrawColor() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "color_choose", null);
    }

    final void reportDrawClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "color_close", null);
    }
}
