package com.talrario.ad.stats;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.talrario.ad.base.ToolboxLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls an ad's report url (value) for a stats item; off the main thread.
 */
public class StatsSender {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context context;

    public StatsSender(Context context) {
        this.context = context;
    }

    /**
     * Called on the main thread, the call moves to the sender's worker. The item is marked
     * processed once the url answers 2xx.
     */
    public void send(AdStatsItem item, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(new SendStatsTask(this, item, value));
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(value).openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                item.setProcessed(true);
            }
            ToolboxLog.debug(StatsHandler.TAG, "report " + item.getAdId() + ": " + code);
        } catch (Exception e) {
            ToolboxLog.debug(StatsHandler.TAG, "report " + item.getAdId() + " failed: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
