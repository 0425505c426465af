package com.talrario.screen.recorder.main.datapipe;

import com.dianxinos.c.c.c_2;
import com.talrario.screen.recorder.main.settings.remote.FeatureFlags;
import com.talrario.screen.recorder.utils.Logger;

class FeatureFlagsListener implements c_2.b_2 {

    final DataPipeManager manager;

    FeatureFlagsListener(DataPipeManager manager) {
        this.manager = manager;
    }

    /**
     * Logs the body, then applies it as feature flags; the key is ignored.
     */
    @Override
    public void a(String key, String body) {
        Logger.info("DataPipeManager", "Data arrived from data pipe, body:" + body);
        FeatureFlags.apply(body);
    }
}
