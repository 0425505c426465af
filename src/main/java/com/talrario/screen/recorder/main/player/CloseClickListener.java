/*
 * Click handler that sets the player's rated flag, passes the current video path to the video
 * editor action with the source label "player", then finishes the player screen.
 */
package com.talrario.screen.recorder.main.player;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;

class CloseClickListener implements View.OnClickListener {
    final PlayerActivity host;

    CloseClickListener(PlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.rated = true;
        MediaActions.openVideoEditor(host, host.videoPath, "player");
        host.finish();
    }
}
