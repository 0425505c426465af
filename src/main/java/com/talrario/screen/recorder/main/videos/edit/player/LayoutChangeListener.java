package com.talrario.screen.recorder.main.videos.edit.player;

import android.view.View;

/**
 * Told when the player's overlay container is laid out anew, with the same arguments as
 * View.OnLayoutChangeListener.
 */
public interface LayoutChangeListener {
    void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom);
}
