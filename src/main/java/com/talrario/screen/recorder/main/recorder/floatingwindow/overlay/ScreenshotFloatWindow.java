/*
 * A floating window that keeps references to the panel and adapter that created it. It supplies a
 * null report name to the base class.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.content.Context;

import com.talrario.screen.recorder.ui.FloatingWindow;

class ScreenshotFloatWindow extends FloatingWindow {
    final ScreenshotFloatPanel panel;
    final ToolAdapter owner;
    ScreenshotFloatWindow(ScreenshotFloatPanel panel, Context context,ToolAdapter owner) {
        super(context);
        this.panel = panel ;
        this.owner = owner ;
    }

    @Override
    protected String getReportName() {
        return null;
    }
}
