/*
 * Callback that receives a MediaProjectionHolder once a result is available.
 */
package com.talrario.screen.recorder.main.recorder.permission;

public interface ResultCallback {

    void onResult(MediaProjectionHolder holder);

}
