/*
 * As a Runnable, parses the stored JSON into guide items and replaces the saved guides with the
 * result. It then posts a SceneGuideParseTaskRunner to the main thread to start the scene check.
 */
package com.talrario.screen.recorder.main.scene.guide;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.List;

final class SceneGuideParseTask implements Runnable {
    final String json;

    SceneGuideParseTask(String json) {
        this.json = json;
    }

    @Override
    public void run() {
        List<SceneGuideItem> result = SceneGuideParser.parseGuides(json);
        SceneGuideParser.logSaveResults(result);
        TaskRunner.executeOnMain(new SceneGuideParseTaskRunner(this));
    }
}
