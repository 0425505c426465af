/*
 * A pair of callbacks: one for cancel and one for confirm.
 */
package com.talrario.screen.recorder.main.picture;

public interface StitchCallback {
    void onCancel();

    void onConfirm();
}
