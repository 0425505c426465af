/*
 * Routes taps on the toolbox rows to the matching toolbox action: the live info, audio, brush or
 * camera toggle, or share.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import android.view.View;

class ToolbarClickListener
    implements android.view.View.OnClickListener
{

    final TwitchToolBox dialog;

    ToolbarClickListener(TwitchToolBox twitchtoolbox)
    {
        dialog = twitchtoolbox;
    }

    @Override
    public void onClick(View view)
    {
        // Matches by view identity against the toolbox fields, and a view that matches none is
        // ignored.
        if(view == dialog.liveInfoItem)
            dialog.clickLiveInfoSwitch();
        else
        if(view == dialog.audioItem)
            dialog.clickAudioSwitch();
        else
        if(view == dialog.brushItem)
            dialog.clickBrushSwitch();
        else
        if(view == dialog.shareItem)
            dialog.share();
        else
        if(view == dialog.cameraItem)
            dialog.clickCameraSwitch();
    }
}
