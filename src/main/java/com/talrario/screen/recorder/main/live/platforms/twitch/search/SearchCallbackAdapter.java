/*
 * Share listener bound to the toolbox, whose cancel and shared callbacks take no action.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import com.talrario.screen.recorder.main.share.ShareListener;

class SearchCallbackAdapter implements ShareListener
{
    final TwitchToolBox dialog;

    SearchCallbackAdapter(TwitchToolBox searchdialog)
    {
        dialog = searchdialog;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onShared(String s, String s1)
    {
    }
}
