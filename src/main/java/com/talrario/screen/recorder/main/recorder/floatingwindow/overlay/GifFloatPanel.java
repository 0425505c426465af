/*
 * Floating window that holds GifFloatView's full-screen animation layer. It keeps its owner view
 * and adapter, and returns null as its report name.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.content.Context;

import com.talrario.screen.recorder.ui.FloatingWindow;

class GifFloatPanel extends FloatingWindow {
    final GifFloatView owner;
    final ToolAdapter adapter;

    GifFloatPanel(GifFloatView owner, Context context, ToolAdapter adapter) {
        super(context);
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    protected String getReportName() {
        return null;
    }
}
