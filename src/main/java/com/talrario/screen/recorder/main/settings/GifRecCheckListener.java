/*
 * Intercepts a GIF-recording toggle by returning the shared handler's applyItemChecked result for
 * the GIF item id and the requested state.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.BooleanCallback;
import com.talrario.screenrecorder.R;

final class GifRecCheckListener implements BooleanCallback {
    final ItemActionHandler settings;

    GifRecCheckListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public boolean intercept(boolean isChecked) {
        return settings.applyItemChecked(R.id.setting_item_gifrec, isChecked);
    }
}
