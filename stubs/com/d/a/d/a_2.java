// Stand-in for the install-tracking (IPL) stats SDK: keeps what it is handed, sends nothing.
package com.d.a.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The SDK's install referrer receiver. It keeps the last referrer it was passed.
 */
public class a_2 extends BroadcastReceiver {
    private static String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            referrer = intent.getStringExtra("referrer");
            Log.d("IplSdk", "install referrer: " + referrer);
        }
    }
}
