/*
 * A click flips the activity's muted flag, then has the activity apply the new volume state.
 */
package com.talrario.ad.video;

import android.view.View;

class MuteToggleClickListener implements View.OnClickListener {
    final FullScreenVideoActivity activity;

    MuteToggleClickListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.muted = !this.activity.muted;
        this.activity.updateVolume();
    }
}
