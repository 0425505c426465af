/*
 * Turns a tap on the share row into handleItemClick with the share item id, so all share behavior
 * stays in the handler.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

final class ShareClickListener implements View.OnClickListener {
    final ItemActionHandler settings;

    ShareClickListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.handleItemClick(R.id.setting_item_share);
    }
}
