/*
 * Callback that CountdownView.stop runs each time stop is called.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.prompt;

public interface CountdownFinishListener {
    public void onFinished();
}
