/*
 * Callback invoked when the camera tile of the picker grid is clicked.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

/**
 * Camera click listener
 */

public interface CameraClickListener {

    void onCameraClick();
}
