/*
 * Start, progress and end notifications for a conversion shown in the UI.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

public interface ConvertUiCallback {
    void onStart();
    void onProgress(int i);
    void onEnd();
}
