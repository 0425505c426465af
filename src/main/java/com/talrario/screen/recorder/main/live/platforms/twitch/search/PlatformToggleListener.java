/*
 * Handles the toolbox audio switch. The checked state goes both to the live stream manager's mute
 * setting and to the saved Twitch audio setting, and an audio open or close event is reported.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class PlatformToggleListener
    implements OnCheckedChangeListener
{

    final TwitchToolBox dialog;

    PlatformToggleListener(TwitchToolBox twitchtoolbox)
    {
        dialog = twitchtoolbox;
    }

    @Override
    public void onCheckedChanged(boolean flag)
    {
        // Both settings get the same flag, so this switch always changes them together.
        LiveStreamManager.getInstance(dialog.context).setMuted(flag);
        TwitchLiveSettings.getInstance().setAudioEnabled(flag);
        if(flag)
            LiveEventReporter.reportLiveAudioOpen("Twitch");
        else
            LiveEventReporter.reportLiveAudioClose("Twitch");
    }
}
