/*
 * Receives GIF recording events: start, tick counts, a finished file with a bitmap, stop, progress
 * and error codes.
 */
package com.talrario.screen.recorder.main.gif;

import android.graphics.Bitmap;

public interface GifCallback {
    void onStart();

    void onTick(int count);

    void onFinished(String file, Bitmap firstFrame);

    void onStop();

    void onProgress(int percent);

    void onError(int errorCode);
}
