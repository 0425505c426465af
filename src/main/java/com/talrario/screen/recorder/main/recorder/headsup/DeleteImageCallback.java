/*
 * Receives the outcome of MediaActions.deletePicture and reports it: confirm counts as a delete
 * success and cancel as a delete failure, both with from as the analytics category.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import com.talrario.screen.recorder.main.picture.StitchCallback;

final class DeleteImageCallback implements StitchCallback {

    final String from;

    DeleteImageCallback(String from) {
        this.from = from;
    }

    @Override
    public void onConfirm() {
        ScreenshotOperator.reportDeleteSuccess(from);
    }

    @Override
    public void onCancel() {
        ScreenshotOperator.reportDeleteFail(from);
    }
}
