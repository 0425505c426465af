/*
 * Receives the converter's events and reposts each UI change to the main thread through small
 * runnables that read this object's fields. Finishing preparation starts the encoder, so this
 * listener has to be attached before prepare is called. Cancel and success are also logged through
 * TrimEventLogger, and failure is not logged.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.Context;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screen.recorder.utils.AppExecutors;

final class ConvertTaskListener implements ConvertTaskCallback {

    final GifConverter encoder;
    final ShareCuttingView progressView;
    final GifConvertCallback callback;
    final Context context;
    final String path;

    ConvertTaskListener(GifConverter gifEncoder, ShareCuttingView progressView, GifConvertCallback callback, Context _context, String gifFilePath) {
        this.encoder = gifEncoder;
        this.progressView = progressView;
        this.callback = callback;
        this.context = _context;
        this.path = gifFilePath;
    }

    @Override
    public void onPrepared() {
        // Encoding begins only here, after preparation, which GifConverterHelper.convert triggers
        // right after attaching this listener.
        this.encoder.start();
    }

    @Override
    public void onProgress(int value) {
        // A fresh runnable captures each value, so every update carries its own number even if
        // several are queued.
        AppExecutors.runOnMainThread(new ProgressUpdateRunnable(this, value));
    }

    @Override
    public void onCanceled() {
        AppExecutors.runOnMainThread(new ResetProgressRunnable(this));
        TrimEventLogger.trackSaveGifCancel();
    }

    @Override
    public void onSaved() {
        AppExecutors.runOnMainThread(new ConvertCompleteRunnable(this));
        TrimEventLogger.trackSaveGifSuccess();
    }

    @Override
    public void onFailed() {
        AppExecutors.runOnMainThread(new ConvertFailRunnable(this));
    }

}
