package com.talrario.screen.recorder.utils;

/**
 * Called by CloseDialogReceivers when the system dialogs close (the home key). Returning true
 * ends the registration.
 */
public interface BooleanCallback {
    boolean handle();
}
