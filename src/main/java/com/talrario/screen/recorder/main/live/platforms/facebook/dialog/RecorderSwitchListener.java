/*
 * Applies the embed switch of the live tool box by showing or hiding the floating live panel and
 * saving the switch state as the live-sharing preference.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.floatpanel.LivePanelManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class RecorderSwitchListener implements OnCheckedChangeListener {
    final LiveToolBox owner;

    RecorderSwitchListener(LiveToolBox owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            // Turning the switch on shows the panel only while RecordingState.active is set, and
            // otherwise only the preference changes; turning it off always hides the panel.
            if (RecordingState.active) {
                LivePanelManager.getInstance().show(RecorderApplication.getAppContext());
                LiveEventReporter.reportLiveEmbedOn();
            }
        } else {
            LivePanelManager.getInstance().hide(RecorderApplication.getAppContext());
            LiveEventReporter.reportLiveEmbedOff();
        }

        // The preference records the switch state even when the panel was not shown.
        FacebookPrefs.getInstance().setLiveSharing(checked);
    }
}
