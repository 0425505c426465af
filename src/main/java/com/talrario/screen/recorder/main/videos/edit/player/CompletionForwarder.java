/*
 * Forwards each playback event to every listener in renderPlayer.mSurfaceListeners in list order;
 * when the list is null, nothing is notified.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.player.exo.PlaybackEventListener;

class CompletionForwarder implements PlaybackEventListener {
    final VideoRenderPlayer renderPlayer;

    CompletionForwarder(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onPlaybackEvent() {
        if (this.renderPlayer.mSurfaceListeners != null) {
            for (PlaybackEventListener surfaceListener : this.renderPlayer.mSurfaceListeners) {
                surfaceListener.onPlaybackEvent();
            }
        }
    }
}
