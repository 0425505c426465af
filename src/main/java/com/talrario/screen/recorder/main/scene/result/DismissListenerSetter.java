/*
 * Runnable that, when run, attaches the given dismiss listener to the dialog held by the result
 * dialog owner, so the attachment happens on whatever thread runs it.
 */
package com.talrario.screen.recorder.main.scene.result;

import android.content.DialogInterface;

class DismissListenerSetter implements Runnable {
    final RecordResultDialog owner;
    final DialogInterface.OnDismissListener listener;

    DismissListenerSetter(RecordResultDialog owner, DialogInterface.OnDismissListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Replaces any dismiss listener already set on that dialog.
        owner.dialog.setOnDismissListener(listener);
    }
}
