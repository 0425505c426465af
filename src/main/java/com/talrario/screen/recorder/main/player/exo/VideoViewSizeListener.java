/*
 * Gets the new width and height; VideoViewSizeAdapter relays them to PlayerView's listener.
 */
package com.talrario.screen.recorder.main.player.exo;

/**
 * view发生变化，需要调整view的宽高比例
 */
public interface VideoViewSizeListener {
    public void onSizeChanged(int width, int height);
}
