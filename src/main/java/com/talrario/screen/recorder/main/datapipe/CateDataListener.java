/*
 * Data pipe callback that logs the category id and hands the content to
 * SceneGuideParser.parseAsync; the content itself is not logged.
 */
package com.talrario.screen.recorder.main.datapipe;

import com.dianxinos.c.c.c_2;
import com.talrario.screen.recorder.main.scene.guide.SceneGuideParser;
import com.talrario.screen.recorder.utils.Logger;

class CateDataListener implements c_2.b_2 {

    final DataPipeManager manager;

    CateDataListener(DataPipeManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(String cateId, String content) {
        Logger.info("DataPipeManager", "Data arrived from data pipe, cate id " + cateId);
        SceneGuideParser.parseAsync(content);
    }
}
