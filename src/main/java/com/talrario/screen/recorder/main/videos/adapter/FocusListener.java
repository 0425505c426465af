/*
 * Once the rename dialog's field gains focus, this sets the dialog window to keep the soft
 * keyboard visible. Losing focus changes nothing.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.view.View;
import android.view.WindowManager;

class FocusListener implements View.OnFocusChangeListener {
    final RenameDialog dialog;

    FocusListener(RenameDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
