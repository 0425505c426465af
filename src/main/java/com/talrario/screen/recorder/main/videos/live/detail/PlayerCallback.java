/*
 * Player visibility listener that dismisses the activity's tips when the player reports it is
 * hidden; becoming visible does nothing.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.videos.youtube.player.VisibilityListener;

class PlayerCallback implements VisibilityListener {

    final LiveDetailActivity2 activity;

    PlayerCallback(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            activity.dismissTips();
        }
    }
}
