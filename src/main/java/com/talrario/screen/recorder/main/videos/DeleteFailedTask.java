package com.talrario.screen.recorder.main.videos;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class DeleteFailedTask implements Runnable {
    final DeleteFilesTask owner;

    DeleteFailedTask(DeleteFilesTask owner) {
        this.owner = owner;
    }

    /**
     * Shows the failure toast, then tells statusListener the delete failed; the second step is skipped
     * when statusListener is null.
     */
    @Override
    public void run() {
        ToastUtils.showShort(R.string.durec_del_fail);
        if (owner.owner.statusListener != null) {
            owner.owner.statusListener.onSelectionModeChanged(false);
        }
    }
}
