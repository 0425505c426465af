/*
 * Shake listener that is active only while FloatingWindowManager2 is recording. A shake sets
 * record mode 9 when under 1000 has been recorded, otherwise 8, then vibrates for 100 ms and
 * reports a shake stop. In the brief case it also turns shake off in settings, sends a local
 * SHAKE_STOP_REC broadcast, and shows a ShakeDialog with its own analytics event.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.recorder.c.ShakeListener;
import com.talrario.screen.recorder.main.recorder.floatingwindow.prompt.ShakeDialog;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class ShakeSensorListener implements ShakeListener {
    final FloatingWindowManager2 owner;
    ShakeSensorListener(FloatingWindowManager2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean isActive() {
        return owner.isRecording();
    }

    @Override
    public void onShake() {
        // With no record service, a shake does nothing at all, not even the vibration.
        if (null != owner.recordService) {
            // Example: a record time of 800 is below 1000, so it counts as brief and selects mode
            // 9; 1000 or more selects 8.
            boolean briefRecord = owner.recordService.getRecordTime() < 1000;
            Context appContext = RecorderApplication.getAppContext();
            // The mode is set on the instance returned by getInstance, not on owner directly.
            FloatingWindowManager2.getInstance(appContext).setRecordMode(briefRecord ? 9 : 8);
            FloatingWindowUtils.vibrateShort(appContext);
            reportShakeStop();
            if (briefRecord) {
                AppSettings.setShakeEnabled(false);
                LocalBroadcastManager.getInstance(appContext)
                        .sendBroadcast(new Intent("com.talrario.screen.recorder.action.SHAKE_STOP_REC"));
                ShakeDialog shakeDialog = new ShakeDialog(owner.appContext);
                shakeDialog.showShakeDialog();
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportLabelEvent("record_details",
                        "shake_problem_show", null);
            }
        }
    }

    @Override
    public String getTag() {
        return "sensor_key_recording";
    }

    private void reportShakeStop() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "record_stop", "shake");
    }
}
