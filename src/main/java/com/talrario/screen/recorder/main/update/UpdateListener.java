/*
 * Receives the user's update-now or later choice and the forced flag.
 */
package com.talrario.screen.recorder.main.update;

public interface UpdateListener {
    void onUpdate(boolean isForce);

    void onLater(boolean isForce);
}
