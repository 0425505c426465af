/*
 * Pushes the edit session's crop rectangle to the player on each edit change while enabled,
 * sending null when the session or its crop is absent.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.player.VideoRenderPlayer;

public class CropRenderer extends PlayerComponent {

    public CropRenderer(VideoRenderPlayer player) {
        super(player);
    }

    @Override
    protected void onEditInfoChanged(EditSession oldEdit) {
        if (!enabled) {
            return;
        }

        // Checked before dereferencing crop, so a session without a crop sends null instead of
        // failing or leaving the call out.
        if (editInfo == null || editInfo.crop == null) {
            player.setCropRect(null);
            return;
        }

        player.setCropRect(editInfo.crop.crop);
    }
}
