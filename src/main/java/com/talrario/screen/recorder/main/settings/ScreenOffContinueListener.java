/*
 * Relays each checked-state change of the screen-off-continue switch to the ItemActionHandler,
 * tagged with that item's id so one handler serves many rows.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screenrecorder.R;

final class ScreenOffContinueListener implements OnCheckedChangeListener {
    final ItemActionHandler itemHandler;

    ScreenOffContinueListener(ItemActionHandler itemHandler) {
        this.itemHandler = itemHandler;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        itemHandler.setItemChecked(R.id.setting_item_srceenoffcontinue, checked);
    }
}
