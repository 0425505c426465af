/*
 * Handles the toolbox live info switch by showing or hiding the floating live panel and saving the
 * choice in the Twitch live settings.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.floatpanel.LivePanelManager;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class StatsToggleListener
    implements OnCheckedChangeListener
{

    final TwitchToolBox dialog;

    StatsToggleListener(TwitchToolBox twitchtoolbox)
    {
        dialog = twitchtoolbox;
    }

    @Override
    public void onCheckedChanged(boolean flag)
    {
        if(flag)
        {
            // The panel is only shown while recording is active. Otherwise, turning the switch on
            // stores the preference without showing anything or reporting an event.
            if(RecordingState.active)
            {
                LivePanelManager.getInstance().show(RecorderApplication.getAppContext());
                LiveEventReporter.reportLiveInfoOpen("Twitch");
            }
        } else
        {
            LivePanelManager.getInstance().hide(RecorderApplication.getAppContext());
            LiveEventReporter.reportLiveInfoClose("Twitch");
        }
        // Saved for both states, whether or not the panel was shown.
        TwitchLiveSettings.getInstance().setLiveInfoEnabled(flag);
    }
}
