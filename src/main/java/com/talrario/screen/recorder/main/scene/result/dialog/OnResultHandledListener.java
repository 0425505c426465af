/*
 * Callback that a result item view fires from its click handler, passing itself.
 */
package com.talrario.screen.recorder.main.scene.result.dialog;

public interface OnResultHandledListener {

    void onHandled(ResultItemView view);
}
