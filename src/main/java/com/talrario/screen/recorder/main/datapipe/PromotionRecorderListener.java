package com.talrario.screen.recorder.main.datapipe;

import com.dianxinos.c.c.c_2;
import com.talrario.screen.recorder.main.recorder.permission.DeviceMatcher;
import com.talrario.screen.recorder.utils.Logger;

/**
 * Logs the content and then passes it to a DeviceMatcher. A new matcher is built for
 * every delivery, so no helper state carries over between calls.
 */
class PromotionRecorderListener implements c_2.b_2 {

    final DataPipeManager manager;

    PromotionRecorderListener(DataPipeManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(final String cateId, final String content) {
        Logger.info("DataPipeManager", "Promotion Data arrived from data pipe, body:" + content);
        DeviceMatcher helper = new DeviceMatcher();
        helper.matchAsync(content);
    }
}
