/*
 * Turns the two outcomes of a StitchCallback into analytics events on the result dialog: confirm
 * reports a GIF delete success and cancel reports a failure, both tagged with source "dialog".
 */
package com.talrario.screen.recorder.main.scene.result;

import com.talrario.screen.recorder.main.picture.StitchCallback;

class GifDeleteListener implements StitchCallback {
    final RecordResultDialog presenter;

    GifDeleteListener(RecordResultDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        this.presenter.reportEvent("gif_delete_success", "dialog");
    }

    @Override
    public void onCancel() {
        this.presenter.reportEvent("gif_delete_fail", "dialog");
    }
}
