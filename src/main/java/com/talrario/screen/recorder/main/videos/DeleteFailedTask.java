package com.talrario.screen.recorder.main.videos;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class DeleteFailedTask implements Runnable {
    final DeleteFilesTask owner;

    DeleteFailedTask(DeleteFilesTask owner) {
        this.owner = owner;
    }

    /**
     * Shows the failure toast, then tells spaceText the delete failed; the second step is skipped
     * when spaceText is null.
     */
    @Override
    public void run() {
        ToastUtils.showToast(R.string.durec_del_fail);
        if (owner.owner.spaceText != null) {
            owner.owner.spaceText.onDeleteResult(false);
        }
    }
}
