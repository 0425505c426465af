/*
 * Takes the last package returned by the float window's recent-package query, called with argument
 * 120000, and reports it as an analytics label event.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.report.AnalyticsReporter;

import java.util.List;

class GifContentReporter implements Runnable {
    final Context context;
    final GifFloatWindow floatWindow;

    GifContentReporter(GifFloatWindow floatWindow, Context context) {
        this.floatWindow = floatWindow;
        this.context = context;
    }

    @Override
    public void run() {
        List<String> users = this.floatWindow.getRecentPackages(this.context, 120000);
        String last = null;
        if (users.size() > 0) {
            last = users.get(users.size() - 1);
        }
        // An empty list leaves last null, and a null or empty name is not reported.
        if (!TextUtils.isEmpty(last)) {
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("record_details","gif_content",last);
        }
    }
}
