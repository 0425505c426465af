/*
 * Intercept callback for the camera switch. It forwards the requested state to
 * host.applyItemChecked under the camera item id and returns the host's boolean result unchanged.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.BooleanCallback;
import com.talrario.screenrecorder.R;

final class CameraSwitchListener implements BooleanCallback {

    final ItemActionHandler host;

    CameraSwitchListener(ItemActionHandler host) {
        this.host = host;
    }

    @Override
    public boolean intercept(boolean switchNow) {
        return host.applyItemChecked(R.id.setting_item_camera, switchNow);
    }
}
