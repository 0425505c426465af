package com.talrario.screen.recorder.main.videos.live.detail;

import android.view.View;

/**
 * Click handler that only calls loadLiveInfo on the owner.
 */
class ReloadClickListener implements View.OnClickListener {
    final LiveDetailActivity owner;

    ReloadClickListener(LiveDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.loadLiveInfo();
    }
}
