package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import com.talrario.screen.recorder.main.live.platforms.twitch.NoopTwitchListener;

class ViewerCountCallback extends NoopTwitchListener
{

    final ViewerPollManager manager;

    ViewerCountCallback(ViewerPollManager viewerpollmanager)
    {
        super();
        manager = viewerpollmanager;
    }

    /**
     * The count becomes both the viewer count and the selected index. Listeners hear of
     * it only when it differs from the last notified index.
     */
    @Override
    public void onViewerCount(int count)
    {
        manager.platform.setTargetBitrate(count);
        manager.selectedIndex = count;
        if(manager.notifiedIndex != manager.selectedIndex)
        {
            manager.notifiedIndex = manager.selectedIndex;
            manager.notifyIndex(manager.notifiedIndex);
        }
    }
}
