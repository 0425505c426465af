package com.talrario.screen.recorder.main.videos.edit.player;

import android.view.View;

/**
 * Relays the overlay container's layout changes to the player's layout listeners.
 */
class OverlayLayoutChangeListener implements View.OnLayoutChangeListener {
    final VideoRenderPlayer renderPlayer;

    OverlayLayoutChangeListener(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.renderPlayer.mTouchListeners != null) {
            for (LayoutChangeListener listener : this.renderPlayer.mTouchListeners) {
                listener.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        }
    }
}
