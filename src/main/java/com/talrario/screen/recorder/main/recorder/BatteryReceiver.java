package com.talrario.screen.recorder.main.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hands each battery-changed broadcast's level and scale to the service's battery check.
 */
class BatteryReceiver extends BroadcastReceiver {
    final RecordService owner;

    BatteryReceiver(RecordService recordService) {
        this.owner = recordService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // Level first, then scale: onBatteryChanged divides the first by the second.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            this.owner.onBatteryChanged(level, scale);
        }
    }
}
