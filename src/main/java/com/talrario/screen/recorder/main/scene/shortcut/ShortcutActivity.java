/*
 * Entry point for a launcher shortcut that shows nothing: it calls AnalyticsReporter.startSession,
 * then finishes at once, so the shortcut only records a session.
 */
package com.talrario.screen.recorder.main.scene.shortcut;

import android.app.Activity;
import android.os.Bundle;

import com.talrario.screen.recorder.report.AnalyticsReporter;

/**
 * Shortcut entry activity.
 */
public class ShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.startSession();
        finish();
    }

}
