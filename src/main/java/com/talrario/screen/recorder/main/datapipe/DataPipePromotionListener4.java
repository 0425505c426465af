/*
 * Implements c_2.b_2 and only logs each arriving body, marked as promotion data, under the
 * DataPipeManager tag.
 */
package com.talrario.screen.recorder.main.datapipe;

import com.dianxinos.c.c.c_2;
import com.talrario.screen.recorder.utils.Logger;

class DataPipePromotionListener4 implements c_2.b_2 {

    final DataPipeManager manager;

    DataPipePromotionListener4(DataPipeManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(String key, String body) {
        // The key argument is not included in the log line.
        Logger.info("DataPipeManager", "Promotion Data arrived from data pipe, body:" + body);
    }
}
