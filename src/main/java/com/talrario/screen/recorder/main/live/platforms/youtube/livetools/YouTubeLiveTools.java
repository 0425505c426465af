package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import android.content.DialogInterface;

/**
 * Owns the live tool box of a YouTube stream for the stream's lifetime: a listener hears when the
 * tool box closes, and stop() closes it when the stream ends.
 */
public class YouTubeLiveTools {
    private static volatile YouTubeLiveTools instance;
    private DialogInterface.OnDismissListener listener;

    public static YouTubeLiveTools getInstance() {
        if (instance == null) {
            synchronized (YouTubeLiveTools.class) {
                if (instance == null) {
                    instance = new YouTubeLiveTools();
                }
            }
        }
        return instance;
    }

    /**
     * A null listener detaches the current one.
     */
    public void setListener(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    final void onToolsDismissed(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    /**
     * Drops the listener first, so closing the tool box here is not reported to it.
     */
    public void stop() {
        listener = null;
        LiveToolsDialog.dismiss();
    }
}
