/*
 * Runnable that reads five keys from the DataPipeManager singleton in a fixed order. It hands each
 * key to its own parser or config applier.
 */
package com.talrario.screen.recorder.main.gallery;

import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.main.live.common.platform.poll.PollIntervalParser;
import com.talrario.screen.recorder.main.scene.guide.SceneGuideParser;
import com.talrario.screen.recorder.main.settings.remote.FeatureFlags;
import com.talrario.screen.recorder.main.settings.remote.SwitchConfig;

final class SettingsInitTask implements Runnable {

    @Override
    public void run() {
        // One manager instance serves all five lookups.
        DataPipeManager manager = DataPipeManager.getInstance();
        SceneGuideParser.parseAsync(manager.getPipeKey(1));
        FeatureFlags.apply(manager.getPipeKey(16));
        SwitchConfig.apply(manager.getPipeKey(17));
        LiveConfigParser.applyConfig(manager.getPipeKey(14));
        PollIntervalParser.parseIntervals(manager.getPipeKey(18));
    }
}
