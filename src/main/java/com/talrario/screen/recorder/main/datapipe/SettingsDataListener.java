/*
 * Data pipe callback that logs the delivered content and applies it through SwitchConfig.apply. It
 * is registered under the id that getPipeKey returns for case 17.
 */
package com.talrario.screen.recorder.main.datapipe;

import com.dianxinos.c.c.c_2;
import com.talrario.screen.recorder.main.settings.remote.SwitchConfig;
import com.talrario.screen.recorder.utils.Logger;

class SettingsDataListener implements c_2.b_2 {

    final DataPipeManager manager;

    SettingsDataListener(DataPipeManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(final String cateId, final String content) {
        Logger.info("DataPipeManager", "Data arrived from data pipe, body:" + content);
        SwitchConfig.apply(content);
    }
}
