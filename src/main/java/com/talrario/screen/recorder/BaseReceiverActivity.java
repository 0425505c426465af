/*
 * Base activity that, from onCreate to onDestroy, listens on the in-process LocalBroadcastManager
 * for two quit actions and hands them to a QuitActivityReceiver built with this activity.
 * Subclasses must implement getQuitAffinity. The static sendQuitBroadcast lets any code send the
 * include-style quit action, carrying an affinity string.
 */
package com.talrario.screen.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public abstract class BaseReceiverActivity extends ReportingActivity {

    private BroadcastReceiver quitReceiver = new QuitActivityReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talrario.screenrecorder.action.QUIT_EXCLUDE_ACTIVITY");
        intentFilter.addAction("com.talrario.screenrecorder.action.QUIT_INCLUDE_ACTIVITY");

        // Registered after super.onCreate and removed in onDestroy; without the unregister the
        // receiver would stay registered with the app-wide manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(quitReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(quitReceiver);
    }

    protected abstract String getQuitAffinity();

    /**
     * 发送带有指定 affinity 的退出广播
     */
    public static void sendQuitBroadcast(String affinity) {
        // The application context lets this be called without an activity; delivery stays inside
        // this process.
        Context context = RecorderApplication.getAppContext();
        Intent intent = new Intent("com.talrario.screenrecorder.action.QUIT_INCLUDE_ACTIVITY");
        intent.putExtra("key_affinity", affinity);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
