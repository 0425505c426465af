/*
 * Holds a single integer rotation value and copies it from another RotateConfig. toString labels
 * the value for logging.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

public class RotateConfig{
    public int rotation;

    public void copyFrom(RotateConfig session) {
        this.rotation = session.rotation;
    }

    @Override
    public String toString() {
        return ">>RotationInfo: \n rotation:" + rotation + "\n";
    }
}
