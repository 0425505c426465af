/*
 * Runs on the main thread when frame extraction throws an IOException. It hides the loading
 * indicator, then shows an error toast and closes the activity.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

class ConvertErrorRunnable implements Runnable {

    final ConvertWorker worker;

    ConvertErrorRunnable(ConvertWorker convertWorker) {
        this.worker = convertWorker;
    }

    @Override
    public void run() {
        this.worker.activity.loadingView.setVisibility(View.GONE);
        this.worker.activity.showErrorAndFinish();
    }

}
