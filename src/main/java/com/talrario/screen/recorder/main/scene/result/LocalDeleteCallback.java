/*
 * Turns the outcome of deleting a recorded video into analytics events, reporting success and
 * failure separately under the dialog label.
 */
package com.talrario.screen.recorder.main.scene.result;

import com.talrario.screen.recorder.main.videos.DeleteCallback;

class LocalDeleteCallback implements  DeleteCallback {
    final RecordResultDialog owner;

    LocalDeleteCallback(RecordResultDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onDeleted() {
        owner.reportEvent("local_delete_success", "dialog");
    }

    @Override
    public void onDeleteFailed() {
        owner.reportEvent("local_delete_fail", "dialog");
    }
}
