/*
 * Checked-change listener for the invert-colour switch. Each change is passed to
 * host.setItemChecked under the setting_item_invertcolor id.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screenrecorder.R;

final class InvertColorListener implements OnCheckedChangeListener {

    final ItemActionHandler host;

    InvertColorListener(ItemActionHandler host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        host.setItemChecked(R.id.setting_item_invertcolor, checked);
    }
}
