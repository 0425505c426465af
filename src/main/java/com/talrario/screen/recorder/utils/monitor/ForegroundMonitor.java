package com.talrario.screen.recorder.utils.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.UsageAccessUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Polls the usage stats (which need usage access) for the app in the foreground while a listener
 * is added, and tells the listeners each time another app comes to the front. Check level 1
 * reports package names, level 2 the class names of the activities.
 */
public class ForegroundMonitor {
    private static final String TAG = "ForegroundMonitor";
    private static final int POLL_INTERVAL_MS = 2000;

    private static ForegroundMonitor instance;

    private final Context context;
    private final List<StringCallback> listeners = new CopyOnWriteArrayList<>();
    private Handler pollHandler;
    private volatile int checkLevel = 1;
    private String lastForeground;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            poll();
            synchronized (ForegroundMonitor.this) {
                if (!listeners.isEmpty() && pollHandler != null) {
                    pollHandler.postDelayed(this, POLL_INTERVAL_MS);
                }
            }
        }
    };

    private ForegroundMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ForegroundMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ForegroundMonitor(context);
        }
        return instance;
    }

    public void setCheckLevel(int level) {
        checkLevel = level;
    }

    /**
     * The first listener starts the polling.
     */
    public synchronized void addListener(StringCallback listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (pollHandler == null) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            pollHandler = new Handler(thread.getLooper());
            pollHandler.post(pollTask);
        }
    }

    /**
     * Removing the last listener stops the polling.
     */
    public synchronized void removeListener(StringCallback listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && pollHandler != null) {
            pollHandler.removeCallbacks(pollTask);
            pollHandler.getLooper().quit();
            pollHandler = null;
            lastForeground = null;
        }
    }

    private void poll() {
        String current;
        try {
            // The window overlaps the last poll so no move to the front falls between two polls.
            if (checkLevel == 2) {
                current = UsageAccessUtils.getRecentClassName(context, POLL_INTERVAL_MS * 2);
            } else {
                current = UsageAccessUtils.getRecentPackage(context, POLL_INTERVAL_MS * 2);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "poll: " + e);
            return;
        }
        if (current == null || current.equals(lastForeground)) {
            return;
        }
        lastForeground = current;
        final String started = current;
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                for (StringCallback listener : listeners) {
                    listener.onAppStarted(started);
                }
            }
        });
    }
}
