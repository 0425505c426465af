/*
 * Data pipe callback that logs the promotion content and then passes it to
 * PollIntervalParser.parseIntervals; the category id is not read.
 */
package com.talrario.screen.recorder.main.datapipe;

import com.dianxinos.c.c.c_2;
import com.talrario.screen.recorder.main.live.common.platform.poll.PollIntervalParser;
import com.talrario.screen.recorder.utils.Logger;

class PromotionLiveListener implements c_2.b_2 {

    final DataPipeManager manager;

    PromotionLiveListener(DataPipeManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(final String cateId, final String content) {
        Logger.info("DataPipeManager", "Promotion Data arrived from data pipe, body:" + content);
        PollIntervalParser.parseIntervals(content);
    }
}
