/*
 * Runs the controller's delayed handler messages: what 2 refreshes the shown play position and
 * re-posts itself every getUpdatePlayTime milliseconds, and what 1 fades the controller out if it
 * is shown.
 */
package com.talrario.screen.recorder.main.player;

import android.os.Handler;
import android.os.Message;

class ControllerHandlerCallback implements Handler.Callback {
    final ControllerView host;

    ControllerHandlerCallback(ControllerView host) {
        this.host = host;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // refresh the play position while playing
            case 2: {
                host.refreshPosition();
                // The refresh loop stops once a drag starts or playback is paused; show() starts
                // it again.
                if (!host.dragging && host.isPlaying()) {
                    host.handler.sendEmptyMessageDelayed(2, host.getUpdatePlayTime());
                }
                break;
            }
            // hide the controller
            case 1: {
                host.hideIfShown();
                break;
            }
            default:
                break;
        }
        return false;
    }
}
