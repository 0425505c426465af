/*
 * Main-thread end of a batch delete: shows the success toast, then calls
 * onSelectionModeChanged(true) on the status listener when one is set.
 */
package com.talrario.screen.recorder.main.videos;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class DeleteSuccessNotifier implements Runnable {
    final DeleteFilesTask task;

    DeleteSuccessNotifier(DeleteFilesTask deleteFilesTask) {
        task = deleteFilesTask;
    }

    @Override
    public void run() {
        ToastUtils.showShort(R.string.durec_del_success);
        if (task.owner.statusListener != null) {
            task.owner.statusListener.onSelectionModeChanged(true);
        }
    }
}
