/*
 * Click listener for the resolution row. Each tap is forwarded to host.handleItemClick with the
 * setting_item_resolution id.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

final class ResolutionClickListener implements View.OnClickListener {

    final ItemActionHandler host;

    ResolutionClickListener(ItemActionHandler host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.handleItemClick(R.id.setting_item_resolution);
    }
}
