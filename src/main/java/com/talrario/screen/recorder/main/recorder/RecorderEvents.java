/*
 * Recorder event callbacks for start, stop and integer error codes, extending CutCallback.
 */
package com.talrario.screen.recorder.main.recorder;

import com.talrario.screen.recorder.media.CutCallback;

public interface RecorderEvents extends CutCallback {
    void onStart();

    void onError(int code);

    void onStop();
}
