package com.talrario.screen.recorder.main.videos;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

/**
 * Runs on the main thread: shows the failure toast, then ends the callback flow with onDeleteFailed when
 * a callback is set.
 */
class DeleteFailedNotifier implements Runnable {
    final VideoDeleter owner;

    DeleteFailedNotifier(VideoDeleter videoDeleter) {
        owner = videoDeleter;
    }

    @Override
    public void run() {
        ToastUtils.showShort(R.string.durec_del_fail);
        if (owner.callback != null) {
            owner.callback.onDeleteFailed();
        }
    }
}
