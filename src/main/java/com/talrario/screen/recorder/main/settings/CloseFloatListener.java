/*
 * Checked-change listener for the close-float switch. Each change is passed to host.setItemChecked
 * under the setting_item_onlyclosefloat id, with no filtering or return value.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screenrecorder.R;

final class CloseFloatListener implements OnCheckedChangeListener {

    final ItemActionHandler host;

    CloseFloatListener(ItemActionHandler host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        host.setItemChecked(R.id.setting_item_onlyclosefloat, checked);
    }
}
