/*
 * Shake receiver: it is notified only while isActive is true, and getTag identifies it for
 * unregister.
 */
package com.talrario.screen.recorder.main.recorder.c;

public interface ShakeListener {
    boolean isActive();

    void onShake();

    String getTag();
}
