/*
 * Lets AutoHideHelper ask the player whether its controller window may be shown or hidden. Each
 * check passes the player's current fullscreen flag and returns the player's answer unchanged.
 */
package com.talrario.screen.recorder.main.videos.youtube.player;

import com.talrario.screen.recorder.main.videos.youtube.network.AutoHideHelper;

class ButtonStateProvider extends AutoHideHelper {
    final CustomYouTubePlayer controls;

    ButtonStateProvider(CustomYouTubePlayer customYouTubePlayer) {
        this.controls = customYouTubePlayer;
    }

    @Override
    public boolean canShow() {
        return this.controls.showControllerWindow(this.controls.fullscreen);
    }

    @Override
    public boolean canHide() {
        return this.controls.hideControllerWindow(this.controls.fullscreen);
    }
}
