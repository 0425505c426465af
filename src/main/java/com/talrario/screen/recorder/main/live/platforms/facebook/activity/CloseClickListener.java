/*
 * Click handler that closes the FacebookSettingsActivity it was built for by calling finish on it.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FacebookSettingsActivity owner;

    CloseClickListener(FacebookSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.finish();
    }
}
