/*
 * Callback interface receiving progress as a long value through onProgress.
 */
package com.talrario.screen.recorder.main.recorder;

public interface ProgressListener {
    void onProgress(long progress);
}
