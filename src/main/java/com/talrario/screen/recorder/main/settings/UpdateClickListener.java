/*
 * Sends a tap on the update row to the shared handler as a click on the update item id, ignoring
 * the tapped view.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

final class UpdateClickListener implements View.OnClickListener {
    final ItemActionHandler settings;

    UpdateClickListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.handleItemClick(R.id.setting_item_update);
    }
}
