/*
 * Main-thread handling of a failed GIF save. The progress view is zeroed and hidden and a failure
 * toast appears. Then onHide clears the activity's converting flag, so the back key leaves or asks
 * again instead of cancelling.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ConvertFailRunnable implements Runnable {

    final ConvertTaskListener task;

    ConvertFailRunnable(ConvertTaskListener taskListener) {
        this.task = taskListener;
    }

    @Override
    public void run() {
        this.task.progressView.setProgress(0);
        this.task.progressView.hide();
        ToastUtils.showShort(R.string.durec_failed_save_gif);
        this.task.callback.onHide();
    }

}
