/*
 * Callback reporting whether a delete succeeded or failed.
 */
package com.talrario.screen.recorder.main.videos;

public interface DeleteCallback {
    void onDeleted();
    void onDeleteFailed();
}
