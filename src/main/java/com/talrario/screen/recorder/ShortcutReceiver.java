/*
 * Receiver that only logs each broadcast; the intent and its action are never examined.
 */
package com.talrario.screen.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.Logger;

public class ShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("scr", "ShortcutReceiver onReceive");
    }
}
