package com.talrario.ad.report.event;

import android.content.Context;

import com.talrario.ad.stats.StatsReporter;

/**
 * Module events sent with the stats batches. Only events at or above the log priority the
 * strategy set are kept.
 */
public class EventReporter {
    /**
     * Priority of strategy events; the server's logPriority above it mutes them.
     */
    private static final int STRATEGY_PRIORITY = 2;
    private static int logPriority;

    public static void updateLogPriority(Context context, int priority) {
        logPriority = priority;
    }

    public static void reportStrategy(Context context, int sid, String strategy) {
        if (STRATEGY_PRIORITY >= logPriority) {
            StatsReporter.reportEvent(context, "strategy", String.valueOf(sid), strategy);
        }
    }
}
