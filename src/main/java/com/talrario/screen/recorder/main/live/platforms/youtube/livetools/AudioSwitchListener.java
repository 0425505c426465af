/*
 * Listener for an on/off switch in the live tools dialog: the checked flag is passed unchanged to
 * LiveStreamManager.setMuted and LiveSettings.setAutoLiveEnabled, then an audio open or close
 * event tagged YouTube is reported.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class AudioSwitchListener implements OnCheckedChangeListener {
    final LiveToolsDialog dialog;

    AudioSwitchListener(LiveToolsDialog liveToolsDialog) {
        this.dialog = liveToolsDialog;
    }

    @Override
    public void onCheckedChanged(boolean enabled) {
        LiveStreamManager.getInstance(dialog.context).setMuted(enabled);
        LiveSettings.getInstance().setAutoLiveEnabled(enabled);
        if (enabled) {
            LiveEventReporter.reportLiveAudioOpen("YouTube");
        } else {
            LiveEventReporter.reportLiveAudioClose("YouTube");
        }
    }
}
