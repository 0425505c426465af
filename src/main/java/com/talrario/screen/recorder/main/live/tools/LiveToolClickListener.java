package com.talrario.screen.recorder.main.live.tools;

import android.view.View;

/**
 * Every click on the view it is attached to toggles the owner's top-donation display.
 */
class LiveToolClickListener implements View.OnClickListener {
    final ScreenDisplaySettingsActivity owner;

    LiveToolClickListener(ScreenDisplaySettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleTopDonation();
    }
}
