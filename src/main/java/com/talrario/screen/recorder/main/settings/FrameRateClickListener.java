/*
 * Routes a tap to the owning ItemActionHandler, tagged with the frame-rate row's id, so the owner
 * decides what that tap does.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

final class FrameRateClickListener implements View.OnClickListener {

    final ItemActionHandler owner;

    FrameRateClickListener(final ItemActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleItemClick(R.id.setting_item_framerate);
    }
}
