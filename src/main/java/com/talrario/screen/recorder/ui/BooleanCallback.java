/*
 * Callback contract that takes one boolean and returns a boolean result.
 */
package com.talrario.screen.recorder.ui;

public interface BooleanCallback {
    boolean intercept(boolean value);
}
