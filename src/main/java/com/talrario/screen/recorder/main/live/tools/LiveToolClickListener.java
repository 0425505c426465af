package com.talrario.screen.recorder.main.live.tools;

import android.view.View;

/**
 * Every click on the view it is attached to unregisters the owner's quit receiver.
 */
class LiveToolClickListener implements View.OnClickListener {
    final ScreenDisplaySettingsActivity owner;

    LiveToolClickListener(ScreenDisplaySettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.unregisterQuitReceiver();
    }
}
