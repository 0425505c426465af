/*
 * Chains dialog dismissal: it first runs the wrapped listener, if one was given, and then finishes
 * the PermissionHelper.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class DismissChainListener implements DialogInterface.OnDismissListener {
    final PermissionHelper helper;
    final DialogInterface.OnDismissListener listener;

    DismissChainListener(PermissionHelper helper, DialogInterface.OnDismissListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onDismiss(dialog);
        }

        // This runs after the wrapped listener, so that listener still sees the helper before it
        // finishes.
        this.helper.finish();
    }
}
