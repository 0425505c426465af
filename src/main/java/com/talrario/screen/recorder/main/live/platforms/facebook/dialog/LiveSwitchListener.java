/*
 * Applies the audio switch of the live tool box: the checked state is passed to the stream
 * manager's setMuted, saved as the live-audio preference, and reported to analytics for Facebook.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class LiveSwitchListener implements OnCheckedChangeListener {
    final LiveToolBox owner;

    LiveSwitchListener(LiveToolBox owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        LiveStreamManager.getInstance(this.owner.context).setMuted(checked);
        FacebookPrefs.getInstance().setLiveAudio(checked);
        // Analytics receives an open event when the switch is checked and a close event when it is
        // unchecked.
        if (checked) {
            LiveEventReporter.reportLiveAudioOpen("Facebook");
        } else {
            LiveEventReporter.reportLiveAudioClose("Facebook");
        }

    }
}
