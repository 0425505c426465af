/*
 * Main-thread step after frames are extracted. It passes the duration to the converter view and
 * enables preview, unless the activity is finishing or destroyed, in which case it only logs.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import com.talrario.screen.recorder.utils.Logger;

class SetVideoInfoRunnable implements Runnable {

    final ConvertWorker worker;

    SetVideoInfoRunnable(ConvertWorker convertWorker) {
        this.worker = convertWorker;
    }

    @Override
    public void run() {
        if (!this.worker.activity.isFinishing() && !this.worker.activity.isDestroyed()) {
            this.worker.activity.converterView.setVideoInfo(this.worker.activity.duration);
            this.worker.activity.converterView.setPreviewBtnEnabled(true);
        } else {
            Logger.info("EditVideoActivity", "EditVideoActivity is finishing or destroyed");
        }
    }

}
