package com.talrario.screen.recorder.main.scene.result;

import com.talrario.screen.recorder.main.videos.DeleteCallback;

/**
 * Delete listener for videos. It only reports each stage to analytics under the "dialog" label and
 * touches no UI.
 */
class LocalDeleteCallback implements  DeleteCallback {
    final RecordResultDialog owner;

    LocalDeleteCallback(RecordResultDialog this$0) {
        owner = this$0;
    }

    @Override
    public void onPrepare() {
        owner.reportEvent("local_delete_success", "dialog");
    }

    @Override
    public void onFinish() {
        owner.reportEvent("local_delete_fail", "dialog");
    }
}
