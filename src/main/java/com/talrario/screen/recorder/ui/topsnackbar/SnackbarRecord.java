/*
 * One queued snackbar: a soft reference to its view and its requested duration.
 */
package com.talrario.screen.recorder.ui.topsnackbar;

import java.lang.ref.SoftReference;

class SnackbarRecord {
    SoftReference<SnackbarView> contentRef;
    int duration;

    boolean matches(SnackbarView content) {
        // Compares by identity, and is false for null and once the view has been collected.
        return content != null && contentRef.get() == content;
    }
}
