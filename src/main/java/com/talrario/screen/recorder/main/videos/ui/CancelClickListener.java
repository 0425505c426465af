/*
 * Forwards a cancel-button click to the overlay's optional callback, then disables the button
 * until setVisibility(VISIBLE) turns it back on.
 */
package com.talrario.screen.recorder.main.videos.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareCuttingView cuttingView;

    CancelClickListener(ShareCuttingView cuttingView) {
        this.cuttingView = cuttingView;
    }

    @Override
    public void onClick(View v) {
        if (cuttingView.cancelClickListener != null) {
            cuttingView.cancelClickListener.onClick(v);
        }
        cuttingView.cancelButton.setEnabled(false);
    }
}
