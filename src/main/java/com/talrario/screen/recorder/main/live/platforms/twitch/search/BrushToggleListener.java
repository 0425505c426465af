/*
 * Reacts to the toolbox brush switch. Turning it on closes the toolbox, enables the brush shortly
 * after and reports the event; turning it off disables the brush.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class BrushToggleListener
    implements OnCheckedChangeListener
{

    final TwitchToolBox dialog;

    BrushToggleListener(TwitchToolBox twitchtoolbox)
    {
        dialog = twitchtoolbox;
    }

    @Override
    public void onCheckedChanged(boolean flag)
    {
        if(flag)
        {
            TwitchToolBox.dismiss();
            // Runs 200 ms later on the switch's view and uses the application context, because the
            // dismiss listener sets the toolbox context to null.
            dialog.brushSwitch.postDelayed(() -> BrushManager.enableBrush(RecorderApplication.getAppContext()), 200L);
            LiveEventReporter.reportDrawOpen();
        } else
        {
            BrushManager.disableBrush(dialog.context);
        }
    }
}
