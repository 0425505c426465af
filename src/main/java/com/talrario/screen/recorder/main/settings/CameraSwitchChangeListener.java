package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screenrecorder.R;

/**
 * Relays each switch change to the handler under R.id.setting_item_camera with its new state.
 */
final class CameraSwitchChangeListener implements OnCheckedChangeListener {
    final ItemActionHandler settings;

    CameraSwitchChangeListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        this.settings.setItemChecked(R.id.setting_item_camera, isChecked);
    }
}
