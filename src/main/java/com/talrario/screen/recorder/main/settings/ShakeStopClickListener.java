/*
 * Routes a tap to the owning ItemActionHandler, tagged with the shake-stop row's id, so the owner
 * handles the tap.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

final class ShakeStopClickListener implements View.OnClickListener {

    final ItemActionHandler owner;

    ShakeStopClickListener(final ItemActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleItemClick(R.id.setting_item_shakestop);
    }
}
