/*
 * Runs when the toolbox dialog closes. It logs the current thread and clears the shared showing
 * flag and singleton, so the next showToolbox creates a new toolbox. It then unregisters this
 * toolbox's local receiver.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.content.DialogInterface;

import com.talrario.screen.recorder.utils.Logger;

class ToolboxDismissListener implements DialogInterface.OnDismissListener {
    final FloatingToolbox toolbox;

    ToolboxDismissListener(FloatingToolbox toolbox) {
        this.toolbox = toolbox;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.info("devuser", "toolbox dismiss" + Thread.currentThread());
        FloatingToolbox.showing = false;
        FloatingToolbox.instance = null;
        toolbox.unregisterReceiver();
    }
}
