/*
 * Base for player add-ons. The player passes each edit session to setEditInfo, which stores it and
 * calls the onEditInfoChanged hook only while the component is enabled.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.player.VideoRenderPlayer;

public class PlayerComponent {
    protected VideoRenderPlayer player;
    /**
     * False until setAutoHide(true), so a new component ignores sessions until then.
     */
    protected boolean enabled;
    protected EditSession editInfo;

    public PlayerComponent(VideoRenderPlayer player) {
        this.player = player;
    }

    public final void setEditInfo(EditSession editInfo) {
        if (this.enabled) {
            this.editInfo = editInfo;
            onEditInfoChanged(editInfo);
        }
    }

    protected void onEditInfoChanged(EditSession editInfo) {
    }

    public final void showDefault() {
        adjustNavigationMargin();
    }

    protected void adjustNavigationMargin() {

    }

    public void setAutoHide(boolean hide) {
        this.enabled = hide;
    }
}
