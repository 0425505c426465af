/*
 * Checked-change listener for the screenshot switch. Each change is passed to host.setItemChecked
 * under the setting_item_screenshot id.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screenrecorder.R;

final class ScreenshotListener implements OnCheckedChangeListener {

    final ItemActionHandler host;

    ScreenshotListener(ItemActionHandler host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        host.setItemChecked(R.id.setting_item_screenshot, checked);
    }
}
