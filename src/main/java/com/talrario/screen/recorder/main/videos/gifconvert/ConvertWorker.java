/*
 * Background task that extracts preview frames for the activity and then hands control back to the
 * main thread. It posts SetVideoInfoRunnable on success and ConvertErrorRunnable on an
 * IOException.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import com.talrario.screen.recorder.utils.AppExecutors;

import java.io.IOException;

class ConvertWorker implements Runnable {

    final GifConvertActivity activity;

    ConvertWorker(GifConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.extractFrames();
            AppExecutors.runOnMainThread(new SetVideoInfoRunnable(this));
        } catch (IOException e) {
            AppExecutors.runOnMainThread(new ConvertErrorRunnable(this));
        }
    }
}
