/*
 * Posted to the main thread by SceneGuideParseTask after the new guides are saved. It starts
 * SceneGuideMonitor's check with the application context.
 */
package com.talrario.screen.recorder.main.scene.guide;

import com.talrario.screen.recorder.RecorderApplication;

class SceneGuideParseTaskRunner implements Runnable {
    final SceneGuideParseTask parseTask;
    SceneGuideParseTaskRunner(SceneGuideParseTask parseTask) {
        this.parseTask = parseTask;
    }

    @Override
    public void run() {
        SceneGuideMonitor.startCheck(RecorderApplication.getAppContext());
    }
}
