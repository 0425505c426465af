/*
 * Click handler for the settings screen that toggles donation-to-user and then refreshes the other
 * settings' visibility so it reflects the new state.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ScreenDisplaySettingsActivity activity;

    ActionClickListener(ScreenDisplaySettingsActivity params) {
        this.activity = params;
    }

    @Override
    public void onClick(View view) {
        this.activity.toggleDonationToUser();
        this.activity.updateOtherSettingsVisibility();
    }
}
