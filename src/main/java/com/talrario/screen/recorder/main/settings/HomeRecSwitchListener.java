/*
 * Reports each change of the home-record switch to the shared item handler as setItemChecked, with
 * the home-record item id and the new state.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screenrecorder.R;

final class HomeRecSwitchListener implements OnCheckedChangeListener {
    final ItemActionHandler settings;

    HomeRecSwitchListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        settings.setItemChecked(R.id.setting_item_homerec, isChecked);
    }
}
