/*
 * Passes each change of the screenshot notification switch to the shared handler as
 * setItemChecked, with item id setting_item_screenshotnotnoti and the new checked state,
 * unfiltered.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screenrecorder.R;

final class ScreenshotNotiSwitchListener implements OnCheckedChangeListener {
    final ItemActionHandler settings;

    ScreenshotNotiSwitchListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        settings.setItemChecked(R.id.setting_item_screenshotnotnoti, isChecked);
    }
}
