package com.talrario.screen.recorder.main.recorder.permission;

/**
 * Outcome of a permission prompt: allowed, closed, or an option chosen by number.
 */
public interface PermissionCallback2 {

    void onAllowed();

    void onClosed();

    void onOptionSelected(int option);
}
