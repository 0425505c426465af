package com.talrario.screen.recorder.main.videos;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

/**
 * Main-thread end of a single delete: broadcasts the path first, then shows the toast and calls
 * onDeleted when a callback is set.
 */
class DeletedPathNotifier implements Runnable {
    final VideoDeleter owner;
    final String videoPath;

    DeletedPathNotifier(VideoDeleter videoDeleter, String videoPath) {
        owner = videoDeleter;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        owner.sendDeleteBroadcast(videoPath);
        ToastUtils.showShort(R.string.durec_del_success);
        if (owner.callback != null) {
            owner.callback.onDeleted();
        }
    }
}
