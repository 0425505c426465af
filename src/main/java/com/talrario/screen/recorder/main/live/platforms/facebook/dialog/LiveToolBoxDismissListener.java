/*
 * Tears down the tool box when its dialog closes: it clears the shared instance so the next show
 * builds a fresh one, drops the context, and unregisters the state receiver.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.content.DialogInterface;

import com.talrario.screen.recorder.utils.Logger;

class LiveToolBoxDismissListener implements DialogInterface.OnDismissListener {
    final LiveToolBox toolBox;

    LiveToolBoxDismissListener(LiveToolBox liveToolBox) {
        this.toolBox = liveToolBox;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        toolBox.instance = null;
        toolBox.context = null;
        toolBox.unregisterStateReceiver();
        Logger.info("fltd", "dialog dismiss");
    }
}
