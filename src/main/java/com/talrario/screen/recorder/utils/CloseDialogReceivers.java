package com.talrario.screen.recorder.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Receivers of the system's "close system dialogs" broadcast (sent when the home key is
 * pressed), each registered under a name so that the same name unregisters it.
 */
public class CloseDialogReceivers {
    private static final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    /**
     * A receiver already registered under the name is replaced.
     */
    public static void register(Context context, final String name, final BooleanCallback callback) {
        final Context appContext = context.getApplicationContext();
        unregister(appContext, name);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                        && "homekey".equals(intent.getStringExtra("reason"))
                        && callback != null && callback.handle()) {
                    unregister(appContext, name);
                }
            }
        };
        synchronized (receivers) {
            receivers.put(name, receiver);
        }
        appContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Does nothing when no receiver is registered under the name.
     */
    public static void unregister(Context context, String name) {
        BroadcastReceiver receiver;
        synchronized (receivers) {
            receiver = receivers.remove(name);
        }
        if (receiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Logger.warn("CloseDialogReceivers", "not registered: " + name);
            }
        }
    }
}
