/*
 * Click handler that only finishes the player activity, closing the screen with no further work.
 */
package com.talrario.screen.recorder.main.player;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PlayerActivity host;

    FinishClickListener(PlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
