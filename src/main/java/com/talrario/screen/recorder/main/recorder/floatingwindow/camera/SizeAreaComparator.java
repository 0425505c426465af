package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Compares two `Size`s based on their areas.
 */
class SizeAreaComparator implements Comparator<Camera.Size> {

    /**
     * Orders by width*height only, so sizes of equal area compare equal whatever their shape.
     */
    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        // We cast here to ensure the multiplications won't overflow
        return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
    }

}
