/*
 * Runnable posted by the poll manager that passes one index to the manager's viewer count
 * listener.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import com.talrario.screen.recorder.main.live.common.platform.poll.ViewerCountListener;

class IndexNotifier
    implements Runnable
{

    final ViewerPollManager manager;
    final int index;

    IndexNotifier(ViewerPollManager viewerpollmanager, int i)
    {
        super();
        manager = viewerpollmanager;
        index = i;
    }

    @Override
    public void run()
    {
        // Checked when the task runs, because the listener may be cleared after posting.
        if(manager.data != null)
            ((ViewerCountListener)manager.data).onViewerCountChanged(index);
    }
}
