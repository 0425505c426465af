/*
 * Handles the HTTP result of a strategy pull begun by StrategyPuller and reports how long it took.
 * A 200 with a JSON body goes to the puller's parser. A 304, a parse error or a request failure
 * makes the puller schedule the next pull with its default delay.
 */
package com.talrario.ad.stats;

import android.content.Context;
import android.os.SystemClock;

import com.talrario.ad.base.ApiResponse;
import com.talrario.ad.base.AppConfig;
import com.talrario.ad.base.ResponseCallback;
import com.talrario.ad.base.ToolboxLog;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class StrategyPullCallback extends ResponseCallback {

    final StrategyPuller owner;
    /**
     * Elapsed-realtime stamp taken when the request began; every reported duration is measured
     * from it.
     */
    final long startTime;

    StrategyPullCallback(StrategyPuller owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(int statusCode, ApiResponse response) {
        final Context context = owner.context;
        AppConfig.getInstance(context).setLastModified(response.lastModified);
        JSONObject json = response.json;
        ToolboxLog.debug(StatsHandler.TAG, "getSrc code :" + statusCode);
        try {
            if (HttpURLConnection.HTTP_OK == statusCode && null != json) {
                owner.parseStrategy(json);
            } else if (HttpURLConnection.HTTP_NOT_MODIFIED == statusCode) {
                owner.scheduleByPrioTime(0);
                return;
            }
            StatsReporter.reportPullResult(context, statusCode, SystemClock.elapsedRealtime() - startTime);
        } catch (JSONException e) {
            owner.scheduleByPrioTime(0);
            StatsReporter.reportPullResult(context, -101, SystemClock.elapsedRealtime() - startTime);
        }

    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        final Context context = owner.context;
        AppConfig.getInstance(context).save();
        StatsReporter.reportPullResult(context, statusCode, SystemClock.elapsedRealtime() - startTime);

        // 失败,下次继续拉取
        owner.scheduleByPrioTime(0);
    }

}
