/*
 * A background thread that waits the given delay, then starts screen recording through
 * RecordService's mediaRecorder, but only if that recorder is still set. Before starting, it
 * copies the current "show_touches" system setting into the service and overwrites the setting
 * from the service's audioEnabled flag. In record mode 2 on vendor ROMs, skins or builds, it
 * launches TransparentActivity with 800 before the start call. If the screen is off once recording
 * has started, it tells the service that recording stopped.
 */
package com.talrario.screen.recorder.main.recorder;

import android.content.Context;

import com.talrario.screen.recorder.main.gallery.DeviceSpaceUtils;
import com.talrario.screen.recorder.main.recorder.permission.RecordAudioPermission;
import com.talrario.screen.recorder.main.recorder.permission.RecordPermissionManager;
import com.talrario.screen.recorder.main.recorder.permission.TransparentActivity;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.SettingsUtils;

class ShowTouchesThread extends Thread {
    final int delayMillis;
    final RecordService recorder;

    ShowTouchesThread(RecordService service, String str, int millis) {
        super(str);
        this.recorder = service;
        this.delayMillis = millis;
    }

    @Override
    public void run() {
        try {
            sleep(this.delayMillis);
        } catch (InterruptedException delayException) {
            delayException.printStackTrace();
        }
        if (this.recorder.mediaRecorder != null) {
            RecordService recordService = this.recorder;
            recordService.showTouches = SettingsUtils.getInt(recordService.context, "show_touches", 0) != 0;
            RecordService recordService2 = this.recorder;
            SettingsUtils.putInt(recordService2.context, "show_touches", !recordService2.audioEnabled ? 0 : 1);
            if (this.recorder.recordMode == 2 && (ScreenUtils.isVendorRom() || ScreenUtils.isVendorSkin() || ScreenUtils.isVendorBuild())) {
                TransparentActivity.launch(this.recorder.context, null, 800);
            }
            this.recorder.mediaRecorder.startRecording(RecordPermissionManager.refreshProjection(this.recorder.context).projection, RecordAudioPermission.getRecorder());
            if (!DeviceSpaceUtils.isScreenOn((Context) this.recorder.context)) {
                this.recorder.notifyRecordStopped();
            }
        }
    }
}
