/*
 * Lifecycle handler for the floating brush button. On attach it creates the BrushFloatingWindow
 * once, places it at a position from BrushSettings and shows it. It then resets the shared
 * CloseWindow and tags it "brush". onShow and onHide both close the window through
 * closeBrush(false), and only onHide also drops the window reference. Configuration changes go to
 * the window only while it exists.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.content.res.Configuration;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.recorder.floatingwindow.close.CloseWindow;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class BrushController implements ViewLifecycle {

    BrushFloatingWindow window;
    /**
     * Set only in onAttach, and BrushFloatingWindow.closeBrush dereferences it, so closeBrush must
     * not run before the first onAttach.
     */
    CloseWindow floatingManager;
    private boolean visible = false;

    @Override
    public void onAttach(Context context) {
        if(window == null) {
            window = new BrushFloatingWindow(this, context);
        }
        // The values passed here are 0 for x and half the screen height for y; on a screen 1920
        // pixels high, for example, the y argument is 960.
        int posx = BrushSettings.getPositionX(0);
        int posy = BrushSettings.getPositionY(FloatingWindowUtils.getScreenHeight(context) / 2);
        window.setPosition(posx, posy);
        window.show();
        floatingManager = CloseWindow.getInstance(context);
        // The manager is reset before the tag is added, so "brush" goes onto a freshly reset
        // CloseWindow.
        floatingManager.hideAndReset();
        floatingManager.addTag("brush");
        visible = true;
    }

    @Override
    public void onShow(Context context) {
        if(window != null) {
            window.closeBrush(false);
        }
        visible = false;
    }

    @Override
    public void onHide(Context context) {
        if(window != null) {
            window.closeBrush(false);
        }
        window = null;
        visible = false;
    }

    @Override
    public boolean isShowing(Context context) {
        return visible;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        if (window != null) {
            window.onConfigurationChanged(config);
        }
    }

    final void reportDrawShow() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "draw_show", null);
    }

    final void reportDrawClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "draw_click", null);
    }
}
