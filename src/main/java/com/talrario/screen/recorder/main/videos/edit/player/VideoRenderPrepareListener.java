/*
 * Runs when the media player finishes preparing. It pushes the player's current edit session to
 * the player and to every registered component, then applies a seek requested before preparation.
 * Finally it refreshes the position and forwards the event to the player's own prepared listeners.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.PreparedListener;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.player.component.PlayerComponent;
import com.talrario.screen.recorder.utils.Logger;

import java.util.Set;

class VideoRenderPrepareListener implements PreparedListener {

    final VideoRenderPlayer player;

    VideoRenderPrepareListener(VideoRenderPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(ExoMediaPlayer player) {
        Logger.info("VideoRenderPlayer", "prepare");
        if (this.player.renderInfo != null) {
            EditSession editSession = this.player.renderInfo;
            this.player.onEditInfoChanged(editSession);

            Set<String> set = this.player.renderMap.keySet();
            for (String components : set) {
                PlayerComponent playerComponent = this.player.renderMap.get(components);
                // setEditInfo ignores the session for components that are not enabled.
                playerComponent.setEditInfo(editSession);
            }
        }

        if (this.player.pendingSeek >= 0) {
            this.player.applySeek(this.player.pendingSeek);
            // Resetting to -1 makes the stored seek apply once; a negative value means none is
            // pending.
            this.player.pendingSeek = -1;
        }

        this.player.refreshPosition();

        if (this.player.mPreparedListeners != null) {
            for (PreparedListener listener : this.player.mPreparedListeners) {
                listener.onPrepared(player);
            }
        }
    }
}
