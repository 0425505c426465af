/*
 * Finishes the player activity whenever the dialog it is attached to is dismissed, whether by
 * button, cancel or code.
 */
package com.talrario.screen.recorder.main.player;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final PlayerActivity host;

    DismissListener(PlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.finish();
    }
}
