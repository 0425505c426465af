/*
 * Data pipe callback that writes the delivered content to the log and does nothing else with it.
 */
package com.talrario.screen.recorder.main.datapipe;

import com.dianxinos.c.c.c_2;
import com.talrario.screen.recorder.utils.Logger;

class BodyDataListener implements c_2.b_2 {

    final DataPipeManager manager;

    BodyDataListener(DataPipeManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(final String cateId, final String content) {
        Logger.info("DataPipeManager", "Data arrived from data pipe, body:" + content);
    }
}
