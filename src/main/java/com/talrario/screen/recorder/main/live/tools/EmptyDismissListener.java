/*
 * Dismiss listener that takes no action, used by the overlay permission dialog.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    EmptyDismissListener() {
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
