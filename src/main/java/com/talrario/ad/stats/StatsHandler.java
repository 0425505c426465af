package com.talrario.ad.stats;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.talrario.ad.base.AppConfig;
import com.talrario.ad.base.ApiResponse;
import com.talrario.ad.base.HttpRequester;
import com.talrario.ad.base.ResponseCallback;
import com.talrario.ad.base.ToolboxLog;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The stats thread: message 5 pulls the strategy (and each pull schedules the next), message 6
 * sends the records StatsReporter has collected as one batch.
 */
public class StatsHandler extends Handler {
    public static final String TAG = "ToolStatsCore";
    static final int MSG_PULL_STRATEGY = 5;
    static final int MSG_SEND_BATCH = 6;
    /**
     * Strategy address, ending in "?" for the query; set from the server setting.
     */
    static String SRC_URL;
    static String STATS_URL;
    private static StatsHandler instance;
    private final Context context;

    private StatsHandler(Context context, Looper looper) {
        super(looper);
        this.context = context;
        String server = AppConfig.getInstance(context).getServerUrl();
        SRC_URL = server + "/strategy?";
        STATS_URL = server + "/stats";
    }

    public static StatsHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsHandler.class) {
                if (instance == null) {
                    HandlerThread thread = new HandlerThread("ad-stats");
                    thread.start();
                    instance = new StatsHandler(context.getApplicationContext(), thread.getLooper());
                }
            }
        }
        return instance;
    }

    public void startPull() {
        removeMessages(MSG_PULL_STRATEGY);
        sendEmptyMessage(MSG_PULL_STRATEGY);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PULL_STRATEGY:
                new StrategyPuller(context, new HandlerDelayCallback(this)).run();
                break;
            case MSG_SEND_BATCH:
                sendBatch();
                break;
            default:
        }
    }

    /**
     * A batch the server does not take with 200 goes back to the front of the queue for the next
     * send.
     */
    private void sendBatch() {
        final JSONArray batch = StatsReporter.takeBatch();
        if (batch.length() == 0) {
            return;
        }
        try {
            HttpRequester.post(new URL(STATS_URL), batch.toString(), new ResponseCallback() {
                @Override
                public void onResponse(int statusCode, ApiResponse response) {
                    ToolboxLog.debug(TAG, "stats batch of " + batch.length() + ": " + statusCode);
                    if (statusCode != HttpURLConnection.HTTP_OK) {
                        StatsReporter.putBack(batch);
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    ToolboxLog.debug(TAG, "stats batch failed: " + responseString);
                    StatsReporter.putBack(batch);
                }
            });
        } catch (Exception e) {
            StatsReporter.putBack(batch);
        }
    }
}
