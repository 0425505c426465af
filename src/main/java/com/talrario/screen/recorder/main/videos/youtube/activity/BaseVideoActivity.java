/*
 * Base YouTube player activity that ties analytics and a shared quit mechanism to the Android
 * lifecycle. On create it requires a non-empty alias from the subclass, starts an analytics
 * session and registers a local quit receiver. Each resume reports an event under that alias. The
 * time from onStart to onStop is reported as a value event. On destroy it optionally runs cleanup,
 * then unregisters the receiver.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.ActivityCleaner;

public abstract class BaseVideoActivity extends YouTubeBaseActivity {
    /**
     * A value of -1 means no start is recorded. onStart sets it and onStop reports and resets it,
     * so a stop with no matching start reports nothing.
     */
    private long startTime = -1;
    /**
     * Built with this activity so it can call finish() and getAffinity(). It is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver quitReceiver = new QuitReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so a subclass that returns null or "" fails at creation
        // before any analytics call is made.
        checkActivityAlias();
        AnalyticsReporter.getInstance();
        AnalyticsReporter.startSession();
        registerQuitReceiver();
    }

    private void checkActivityAlias() {
        if (TextUtils.isEmpty(getActivityAlias())) {
            throw new IllegalStateException("Must not be return null or empty string for getActivityAlias()");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        com.baidu.a.a_2.a(this);
        super.onResume();
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportEvent(getActivityAlias());
    }

    @Override
    protected void onPause() {
        com.baidu.a.a_2.b(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Example: started at 10000 ms and stopped at 13500 ms reports 3500 ms, then resets to -1.
        if (startTime != -1) {
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportValueEvent(getActivityAlias(), "\u505c\u7559\u65f6\u957f", "label", System.currentTimeMillis() - startTime);
            startTime = -1;
        }
    }

    @Override
    protected void onDestroy() {
        // Defaults to true. Subclasses override shouldClearCacheOnDestroy to skip the cleanup.
        if (shouldClearCacheOnDestroy()) {
            ActivityCleaner.cleanUp(this);
        }
        // Unregistering here pairs with the registration in onCreate, before the activity is torn
        // down.
        unregisterQuitReceiver();
        super.onDestroy();
    }

    protected boolean shouldClearCacheOnDestroy() {
        return true;
    }

    public abstract String getActivityAlias();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stays false if dispatch throws. The exception is swallowed, so the touch counts as not
        // consumed.
        boolean result = false;
        try {
            com.baidu.a.a_2.a(ev, this);
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public PackageManager getPackageManager() {
        // Returns the application context's PackageManager rather than this activity's own.
        return getApplicationContext().getPackageManager();
    }

    /**
     * QuitReceiver compares this against the "key_affinity" extra. Subclasses may override it.
     */
    protected String getAffinity() {
        return "youtube";
    }

    private void registerQuitReceiver() {
        // QUIT_APP finishes this activity unconditionally. QuitReceiver filters the other two
        // actions by affinity. LocalBroadcastManager delivers only within this app's process.
        IntentFilter filter = new IntentFilter("com.talrario.screen.recorder.action.QUIT_APP");
        filter.addAction("com.talrario.screenrecorder.action.QUIT_EXCLUDE_ACTIVITY");
        filter.addAction("com.talrario.screenrecorder.action.QUIT_INCLUDE_ACTIVITY");
        LocalBroadcastManager.getInstance(this).registerReceiver(quitReceiver, filter);
    }

    private void unregisterQuitReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(quitReceiver);
    }
}
