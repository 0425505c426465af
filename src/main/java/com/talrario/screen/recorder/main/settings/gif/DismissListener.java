/*
 * Dismiss listener for the GIF dialog; it keeps its owner but takes no action when the dialog
 * closes.
 */
package com.talrario.screen.recorder.main.settings.gif;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final GifDialog owner;

    DismissListener(GifDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
