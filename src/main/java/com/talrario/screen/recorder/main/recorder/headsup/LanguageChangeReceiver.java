/*
 * Broadcast receiver that asks its RecordNotification to refresh for a new locale; only the app's
 * LANGUAGE_CHANGED action triggers this, and other actions are ignored.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LanguageChangeReceiver extends BroadcastReceiver {

    final RecordNotification host;

    LanguageChangeReceiver(RecordNotification host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the literal keeps a null action from throwing.
        if ("com.talrario.screen.recorder.LANGUAGE_CHANGED".equals(intent.getAction())) {
            host.onLocaleChanged();
        }
    }
}
