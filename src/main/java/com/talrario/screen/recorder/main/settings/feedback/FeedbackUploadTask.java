/*
 * Runs the retry of stored feedback messages on whatever executor it is given to.
 */
package com.talrario.screen.recorder.main.settings.feedback;

import android.content.Context;

final class FeedbackUploadTask implements Runnable {

    final Context appContext;

    FeedbackUploadTask(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void run() {
        FeedbackUtils.resendSaved(appContext);
    }
}
