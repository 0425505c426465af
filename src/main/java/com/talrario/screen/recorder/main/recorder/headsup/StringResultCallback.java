/*
 * Single-method callback that receives a string result, which may be null.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

public interface StringResultCallback {
    void onResult(String str);
}
