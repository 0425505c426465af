/*
 * Abstract base for screens that report analytics under a required non-empty alias: a session
 * start and enter event on create, an event on each resume, and the visible time from onStart to
 * onStop. Each instance also listens for the local QUIT_APP broadcast from create until destroy.
 */
package com.talrario.screen.recorder;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.baidu.a.a_2;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.ActivityCleaner;

/**
 * Statistics activity.
 */

public abstract class ReportingActivity extends AppCompatActivity implements BackPressHandler {
    /**
     * -1 means onStart has not run since the last reported stop.
     */
    private long startTime = -1;
    private BroadcastReceiver quitReceiver = new QuitAppReceiver(this);

    /**
     * Final, so subclasses can't override the persistable form; it only forwards to the
     * superclass.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The alias check comes first because the alias is part of every event name below; an
        // empty alias throws IllegalStateException.
        checkActivityAlias();
        AnalyticsReporter.getInstance().startSession();

        registerQuitReceiver();
        AnalyticsReporter.getInstance().reportLabelEvent("category_base",
                "enter" + getActivityAlias(), null);
    }

    private void checkActivityAlias() {
        if (TextUtils.isEmpty(getActivityAlias())) {
            throw new IllegalStateException("Must not be return null or empty string " +
                    "for getActivityAlias()");
        }
    }

    /**
     * @return Non empty string of alias of current activity.
     */
    public abstract String getActivityAlias();

    /**
     * Record activity's page life-cycle with a unique alias
     */

    @Override
    protected void onPause() {
        a_2.b(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        a_2.a(this);
        super.onResume();
        AnalyticsReporter.getInstance().reportEvent(getActivityAlias());
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Reports the milliseconds between onStart and onStop under a fixed label, then resets to
        // -1 so a repeated onStop without onStart reports nothing.
        if (startTime != -1) {
            AnalyticsReporter.getInstance().reportValueEvent(getActivityAlias(),
                    "\u505c\u7559\u65f6\u957f", "label",
                    System.currentTimeMillis() - startTime);

            startTime = -1;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // IllegalArgumentException and IllegalStateException from dispatch are swallowed, and the
        // event then counts as not consumed.
        boolean res = false;
        try {
            a_2.a(ev, this);
            res = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | IllegalStateException e) {

        }
        return res;
    }

    @Override
    public PackageManager getPackageManager() {
        // Returns the application context's PackageManager instead of the activity's own.
        return getApplicationContext().getPackageManager();
    }

    @Override
    protected void onDestroy() {
        // Subclasses returning false from isAppExitEnabled skip ActivityCleaner but still
        // unregister the quit receiver.
        if (isAppExitEnabled()) {
            ActivityCleaner.cleanUp(this);
        }
        unregisterQuitReceiver();
        super.onDestroy();
    }

    /**
     * @return Indicate if the activity cleanup should run on destroy.
     * True is default.
     */
    protected boolean isAppExitEnabled() {
        return true;
    }

    private void registerQuitReceiver() {
        IntentFilter filter = new IntentFilter("com.talrario.screen.recorder.action.QUIT_APP");
        LocalBroadcastManager.getInstance(this).registerReceiver(quitReceiver, filter);
    }

    private void unregisterQuitReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(quitReceiver);
    }
}
