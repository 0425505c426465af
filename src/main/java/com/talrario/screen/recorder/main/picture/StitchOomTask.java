/*
 * Shows the out-of-memory toast for a failed stitch save and then closes the owning activity.
 */
package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class StitchOomTask implements Runnable {
    final SaveStitchRunnable saveRunnable;

    StitchOomTask(SaveStitchRunnable saveRunnable) {
        this.saveRunnable = saveRunnable;
    }

    @Override
    public void run() {
        ToastUtils.showShort(R.string.durec_picture_stitch_oom_error);
        this.saveRunnable.listener.owner.finish();
    }
}
