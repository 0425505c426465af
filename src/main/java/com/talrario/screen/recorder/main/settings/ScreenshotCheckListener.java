/*
 * Intercepts a screenshot toggle by returning the shared handler's applyItemChecked result for the
 * screenshot item id and the requested state, adding no logic of its own.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.BooleanCallback;
import com.talrario.screenrecorder.R;

final class ScreenshotCheckListener implements BooleanCallback {
    final ItemActionHandler settings;

    ScreenshotCheckListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public boolean intercept(boolean isChecked) {
        return settings.applyItemChecked(R.id.setting_item_screenshot, isChecked);
    }
}
