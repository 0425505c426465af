/*
 * Dialog button listener that only dismisses the dialog it belongs to; the PaypalAccountActivity
 * reference it stores is not used in onClick.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PaypalAccountActivity outer;

    DismissClickListener(PaypalAccountActivity paypalAccountActivity) {
        outer = paypalAccountActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
