/*
 * Stores the dialog handed back once it is ready in the toolbox's dialog field, so the toolbox can
 * reach that dialog later.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import com.talrario.screen.recorder.main.recorder.permission.DialogReadyCallback;
import com.talrario.screen.recorder.ui.CustomDialog;

class PermissionRequestListener
    implements DialogReadyCallback
{

    final TwitchToolBox dialog;

    PermissionRequestListener(TwitchToolBox twitchtoolbox)
    {
        dialog = twitchtoolbox;
    }

    @Override
    public void onDialogReady(CustomDialog customdialog)
    {
        dialog.dialog = customdialog;
    }
}
