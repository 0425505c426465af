/*
 * Relays each checked-state change of the brush switch to the ItemActionHandler, tagged with the
 * brush item id so one handler can serve many rows.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screenrecorder.R;

final class BrushSwitchListener implements OnCheckedChangeListener {
    final ItemActionHandler itemHandler;

    BrushSwitchListener(ItemActionHandler itemHandler) {
        this.itemHandler = itemHandler;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        itemHandler.setItemChecked(R.id.setting_item_brush, checked);
    }
}
