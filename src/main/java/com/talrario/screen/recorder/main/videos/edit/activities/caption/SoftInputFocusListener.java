/*
 * When the watched view gains focus, asks the dialog's window to keep the soft keyboard shown;
 * losing focus, or a dialog with no window, changes nothing.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {

    final CaptionEditDialog editDialog;

    SoftInputFocusListener(CaptionEditDialog captionEditDialog) {
        this.editDialog = captionEditDialog;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        Window window;
        if (hasFocus && (window = this.editDialog.dialog.getWindow()) != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
