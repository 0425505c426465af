/*
 * Passes the edit session's rotation value to the player's getCropRect on each edit change while
 * enabled.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.player.VideoRenderPlayer;

public class OverlayRenderer extends PlayerComponent {

    public OverlayRenderer(VideoRenderPlayer player) {
        super(player);
    }

    @Override
    protected void onEditInfoChanged(EditSession oldEdit) {
        if (!enabled) {
            return;
        }

        if (editInfo == null || editInfo.rotate == null) {
            // A missing session or rotate setting sends 0, so the call is made on every enabled
            // edit change rather than skipped.
            player.getCropRect(0);
            return;
        }

        player.getCropRect(editInfo.rotate.rotation);
    }
}
