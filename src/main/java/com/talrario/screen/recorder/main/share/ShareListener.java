/*
 * Receives the outcome of a share dialog: an app chosen, or cancellation.
 */
package com.talrario.screen.recorder.main.share;

public interface ShareListener {
    public void onShared(String name, String attachInfo);

    public void onCancel();
}
