/*
 * On toolbox dismissal, clears the static toolbox instance and its context, unregisters its state
 * receiver and logs the dismiss.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import android.content.DialogInterface;

import com.talrario.screen.recorder.utils.Logger;

class DialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final TwitchToolBox dialog;

    DialogDismissListener(TwitchToolBox searchdialog)
    {
        dialog = searchdialog;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        TwitchToolBox.instance = null;
        // Any listener that reads the toolbox context after this point gets null.
        dialog.context = null;
        dialog.unregisterStateReceiver();
        Logger.info("fltd", "dialog dismiss");
    }
}
