package com.talrario.screen.recorder.main.datapipe;

import com.dianxinos.c.c.c_2;
import com.talrario.screen.recorder.main.gallery.LiveConfigParser;
import com.talrario.screen.recorder.utils.Logger;

class LiveConfigListener implements c_2.b_2 {

    final DataPipeManager manager;

    LiveConfigListener(DataPipeManager manager) {
        this.manager = manager;
    }

    /**
     * Logs the body, then hands it to LiveConfigParser; the key is ignored.
     */
    @Override
    public void a(String key, String body) {
        Logger.info("DataPipeManager", "Promotion Data arrived from data pipe, body:" + body);
        LiveConfigParser.applyConfig(body);
    }
}
