/*
 * Called when the platform selection dialog has been dismissed.
 */
package com.talrario.screen.recorder.main.live.common.select;

interface LiveSelectCallback {
    void onFinished();
}
