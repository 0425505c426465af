/*
 * Events a GIF converter reports: prepared, progress, cancelled, saved or failed.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

public interface ConvertTaskCallback {
    void onPrepared();

    void onProgress(int i);

    void onCanceled();

    void onSaved();

    void onFailed();
}
