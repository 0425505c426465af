/*
 * Single-method callback that hands an int position to its implementer.
 */
package com.talrario.screen.recorder.main.videos.adapter;

public interface OnPositionChangedListener {
    void onPositionChanged(int i);
}
