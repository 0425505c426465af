package com.talrario.screen.recorder.main.recorder.permission;

/**
 * Outcome of a permission prompt: allowed, closed, or failed with a reason code.
 */
public interface AudioPermissionCallback {

    void onAllowed();

    void onClosed();

    void onFailed(int reason);
}
