/*
 * Delayed click work for a RadioDialog row. When it runs, it reports the tapped row to the
 * dialog's listener and then dismisses the dialog, but only while the dialog is still attached to
 * its window.
 */
package com.talrario.screen.recorder.main.settings.option;

import android.view.View;

import com.talrario.screen.recorder.utils.Logger;

class OptionItemClickRunnable implements Runnable {
    final RadioDialog dialog;
    final View view;

    OptionItemClickRunnable(RadioDialog duSettingsRadioDialog, View view) {
        this.dialog = duSettingsRadioDialog;
        this.view = view;
    }

    @Override
    public void run() {
        if (dialog.attached) {
            if (dialog.itemClickListener != null) {
                // The view id was set to the row position in setItems, so it indexes the items
                // list directly.
                dialog.itemClickListener.onItemClick(this.view, this.view.getId(), dialog.items.get(this.view.getId()));
            }
            this.dialog.dismiss();
            return;
        }
        Logger.info("srdg", "DuSettingsRadioDialog has been detached from window");
    }
}
