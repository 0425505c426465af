/*
 * Forwards a StitchCallback's confirm and cancel to NotificationActions' GIF-delete success and
 * failure reports.
 */
package com.talrario.screen.recorder.ui.notification;

import com.talrario.screen.recorder.main.picture.StitchCallback;

final class PictureActionForwarder implements StitchCallback {

    @Override
    public void onConfirm() {
        NotificationActions.reportGifDeleteSuccess();
    }

    @Override
    public void onCancel() {
        NotificationActions.reportGifDeleteFail();
    }
}
