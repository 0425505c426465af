/*
 * Handles the live info switch: on, it shows the floating live panel but only while a stream is
 * started; off, it hides the panel; either way it stores the checked state through LiveSettings.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import android.view.View;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.floatpanel.LivePanelManager;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class LiveInfoSwitchListener implements OnCheckedChangeListener {
    final LiveToolsDialog tools;

    LiveInfoSwitchListener(LiveToolsDialog toolsDialog) {
        this.tools = toolsDialog;
    }

    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            // With no stream started, checking the switch shows no panel and reports no event, yet
            // the setting below is still saved as enabled.
            if (LiveStreamManager.getInstance(this.tools.context).isStarted()) {
                LivePanelManager panelManager = LivePanelManager.getInstance();
                panelManager.show(RecorderApplication.getAppContext());
                // The panel is created but not yet visible.
                panelManager.setPanelVisibility(View.GONE);
                LiveEventReporter.reportLiveInfoOpen("YouTube");
            }
        } else {
            LivePanelManager.getInstance().hide(RecorderApplication.getAppContext());
            LiveEventReporter.reportLiveInfoClose("YouTube");
        }
        // Runs after both branches, so the stored flag follows the switch even when the panel was
        // not shown.
        LiveSettings.getInstance().setLiveSchedulingEnabled(isChecked);
    }
}
