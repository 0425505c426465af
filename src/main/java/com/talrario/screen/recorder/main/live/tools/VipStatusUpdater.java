/*
 * Stores a new VIP request status and its reject time, and broadcasts the change in-process.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.tools.donate.StreamStatus;

public class VipStatusUpdater {
    public static void publishVipStatus(StreamStatus vipStatus) {
        if (vipStatus == null) {
            return;
        }
        // The old status is read before it is overwritten so the broadcast carries both values.
        int oldStatus = LiveToolSettings.getVipStatus();
        Intent intent = new Intent("com.talrario.screenrecorder.action.VIP_REQUEST_STATUS_CHANGED");
        intent.putExtra("status", vipStatus.status);
        intent.putExtra("status_old", oldStatus);
        LocalBroadcastManager.getInstance(RecorderApplication.getAppContext()).sendBroadcast(intent);
        LiveToolSettings.setVipStatus(vipStatus.status);
        // The reject time is an absolute clock value, now plus duration: e.g. a duration of 1000
        // ms gives one second from now.
        LiveToolSettings.setVipRejectTimestamp(System.currentTimeMillis() + vipStatus.duration);
    }
}
