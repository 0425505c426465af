/*
 * Callback that receives the adapter position of a tapped category chip.
 */
package com.talrario.screen.recorder.main.videos.live.holder;

public interface PositionListener {
    void onPositionSelected(int position);
}
