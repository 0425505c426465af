/*
 * On SCREEN_OFF, stops the window's encoding and shows its drag icon again.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {
    final GifFloatWindow owner;
    private String lastAction = null;

    ScreenOffReceiver(GifFloatWindow gifFloatWindow) {
        this.owner = gifFloatWindow;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action is stored in lastAction, but only SCREEN_OFF triggers the stop.
        this.lastAction = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(this.lastAction)) {
            this.owner.stopEncoding();
            this.owner.showDragView();
        }
    }
}
