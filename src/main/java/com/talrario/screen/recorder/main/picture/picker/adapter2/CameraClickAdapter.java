/*
 * Click handler for the camera tile that forwards each click to its CameraClickListener and does
 * nothing when that listener is null.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.view.View;

import com.talrario.screen.recorder.main.picture.picker.adapter.CameraClickListener;

/**
 * Camera click listener adapter
 */
class CameraClickAdapter implements View.OnClickListener {

    final CameraViewHolder holder;
    final CameraClickListener listener;

    CameraClickAdapter(CameraViewHolder holder, CameraClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCameraClick();
        }
    }

}
