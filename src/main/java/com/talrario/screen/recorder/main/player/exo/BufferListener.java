/*
 * Callback for a loading progress update given as a percentage.
 */
package com.talrario.screen.recorder.main.player.exo;

public interface BufferListener {
    void onBufferUpdate(int percent);
}
