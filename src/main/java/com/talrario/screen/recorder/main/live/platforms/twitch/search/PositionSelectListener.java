package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import com.talrario.screen.recorder.main.live.platforms.twitch.NoopTwitchListener;

class PositionSelectListener extends NoopTwitchListener
{

    final ViewerPollManager manager;

    PositionSelectListener(ViewerPollManager viewerpollmanager)
    {
        super();
        manager = viewerpollmanager;
    }

    /**
     * The progress value becomes both the viewer count and the selected index. Listeners hear of
     * it only when it differs from the last notified index.
     */
    @Override
    public void onProgress(int i)
    {
        manager.platform.setTargetBitrate(i);
        manager.selectedIndex = i;
        if(manager.notifiedIndex != manager.selectedIndex)
        {
            manager.notifiedIndex = manager.selectedIndex;
            manager.notifyIndex(manager.notifiedIndex);
        }
    }
}
