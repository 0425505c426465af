/*
 * Delete-outcome callback that only logs success or failure through LocalVideoReporter. It changes
 * no list or adapter state.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import com.talrario.screen.recorder.main.videos.DeleteCallback;

class PlaybackListener implements DeleteCallback {
    final ActionClickListener adapter;

    PlaybackListener(ActionClickListener a) {
        adapter = a;
    }

    @Override
    public void onDeleted() {
        LocalVideoReporter.reportLocalDeleteSuccess();
    }

    @Override
    public void onDeleteFailed() {
        LocalVideoReporter.reportLocalDeleteFail();
    }
}
