/*
 * Wraps another switch listener so that each toggle disables the switch for one second. An
 * EnableButtonRunnable posted on the same view turns it back on. ToolAdapter uses this wrapper
 * only for the camera row.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.view.View;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class DelayedSwitchListener implements OnCheckedChangeListener {
    final View view;
    final ToolAdapter adapter;
    private final OnCheckedChangeListener delegate;

    DelayedSwitchListener(ToolAdapter adapter, View view, OnCheckedChangeListener delegate) {
        this.adapter = adapter;
        this.view = view;
        this.delegate = delegate;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // The delegate runs before the lock, so the toggle that triggered it still takes effect.
        delegate.onCheckedChanged(checked);
        // Block further toggling for a second
        view.setEnabled(false);
        view.postDelayed(new EnableButtonRunnable(this), 1000);
    }
}
