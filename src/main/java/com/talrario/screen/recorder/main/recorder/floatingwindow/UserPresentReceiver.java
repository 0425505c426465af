package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrario.screenrecorder.R;

/**
 * Registered when a recording was stopped by the screen turning off (stop code 5). Once the user
 * unlocks the device, it tells why the recording ended and unregisters itself, so it fires once.
 */
class UserPresentReceiver extends BroadcastReceiver {
    final RecorderStateListener owner;

    UserPresentReceiver(RecorderStateListener listener) {
        owner = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registered on the application context, so it is unregistered there too.
        owner.floatingWindow.appContext.unregisterReceiver(this);
        owner.showMessageRes(R.string.durec_record_stopped_screen_off);
    }
}
