/*
 * Dialog button handler that dismisses the dialog, which then fires whatever dismiss listener that
 * dialog carries.
 */
package com.talrario.screen.recorder.main.player;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PlayerActivity host;

    DismissClickListener(PlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
