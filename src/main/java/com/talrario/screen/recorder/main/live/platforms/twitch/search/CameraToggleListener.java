/*
 * Shows or hides the camera window when the toolbox camera switch changes, and reports each open
 * or close under the Twitch label.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class CameraToggleListener
    implements OnCheckedChangeListener
{

    final TwitchToolBox dialog;

    CameraToggleListener(TwitchToolBox twitchtoolbox)
    {
        dialog = twitchtoolbox;
    }

    @Override
    public void onCheckedChanged(boolean flag)
    {
        if(flag)
        {
            // The window manager is fetched through getInstance on each change rather than held in
            // a field.
            CameraWindowManager.getInstance(dialog.context).show();
            LiveEventReporter.reportLiveCameraOpen("Twitch");
        } else
        {
            CameraWindowManager.getInstance(dialog.context).hide();
            LiveEventReporter.reportLiveCameraClose("Twitch");
        }
    }
}
