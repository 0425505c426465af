/*
 * Sends live session start and stop reports as JSON POST bodies to the lvportal endpoints through
 * the shared Volley queue. startLive saves the video id as the last feed id before sending, and
 * the stop listeners clear it once the stop request finishes, whether it succeeds or fails.
 * recoverFromForceStop uses a leftover id to send a stop for a session that was never closed. Both
 * requests skip caching and use the same retry policy.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.report;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.videos.live.LiveFeedSettings;
import com.talrario.screen.recorder.net.RequestQueueHolder;
import com.talrario.screen.recorder.net.UrlBuilder;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveSessionRequests {

    public static void startLive(LiveStartInfo info) {
        JSONObject requestJson = buildStartJson(info);
        // A null body means building the JSON failed; in that case nothing is saved or sent.
        if (null != requestJson) {
            // 记录本次直播Id，用于强制停止后恢复
            LiveFeedSettings.setLastFeedId(info.videoId);

            Map<String, String> headParams = new HashMap<>(2);
            // The locale goes both into the URL's header parameters and into the JSON body.
            headParams.put("locale", info.locale);

            String url = UrlBuilder.buildUrl(null, "lvportal/start.do", headParams, false);
            if (BuildFlags.debug) {
                Logger.info("livfosh", "url:" + url);
                Logger.info("livfosh", "requestJson:" + requestJson);
            }
            JsonObjectRequest request = new JsonObjectRequest(url, requestJson,
                    new LiveResponseListener(),
                    new LiveErrorListener());
            request.setShouldCache(false);
            // 20-second initial timeout and up to 3 retries, with the timeout grown by the 2.0
            // backoff multiplier on each retry.
            request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
                    3, 2.0f));
            RequestQueueHolder.add(request);
        }
    }

    /**
     * Booleans are sent as the ints 1 or 0. A JSONException throws away the whole body and returns
     * null, so the caller sends nothing.
     */
    private static JSONObject buildStartJson(LiveStartInfo info) {
        JSONObject liveStartJson = new JSONObject();
        try {
            liveStartJson.put("locale", info.locale);
            liveStartJson.put("platform", info.platform);
            liveStartJson.put("videoId", info.videoId);
            liveStartJson.put("videoUrl", info.videoUrl);
            liveStartJson.put("videoTitle", info.videoTitle);
            liveStartJson.put("videoThumbUrl", info.videoThumbUrl);
            liveStartJson.put("channelId", info.channelId);
            liveStartJson.put("channelName", info.channelName);
            liveStartJson.put("channelAvatarUrl", info.channelAvatarUrl);
            liveStartJson.put("subscribeCount", info.subscribeCount);
            liveStartJson.put("subscribeHide", info.subscribeHide ? 1 : 0);
            liveStartJson.put("liveChatId", info.liveChatId);
            liveStartJson.put("liveEmbed", !info.liveEmbed ? 0 : 1);
        } catch (JSONException e) {
            liveStartJson = null;
        }

        return liveStartJson;
    }

    public static void stopLive(LiveStopInfo info) {
        // A null info is ignored. Unlike the start body, the stop body carries no locale; the
        // locale is sent only as a header parameter.
        if (null == info) {
            return;
        }
        JSONObject requestJson = buildStopJson(info);
        if (null != requestJson) {
            Map<String, String> headParams = new HashMap<>(2);
            headParams.put("locale", info.locale);

            String url = UrlBuilder.buildUrl(null, "lvportal/stop.do", headParams, false);
            JsonObjectRequest request = new JsonObjectRequest(url, requestJson,
                    new StopResponseListener(),
                    new StopErrorListener());

            request.setShouldCache(false);
            // Same retry policy as startLive.
            request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
                    3, 2.0f));
            RequestQueueHolder.add(request);
        }
    }

    public static void recoverFromForceStop() {
        String lastFeedId = LiveFeedSettings.getLastFeedId();
        // Sends a stop only when a feed id is still stored and no recording is active, so a
        // running session is not stopped. The stop carries just the video id and the current
        // locale; all other fields keep their defaults, so platform is 1 and the counts and
        // subscribeHide are sent as 0.
        if (!TextUtils.isEmpty(lastFeedId) && !RecordingState.active) {
            Logger.info("livfosh", "recoverFromForceStop:" + lastFeedId);
            LiveStopInfo info = new LiveStopInfo();
            info.videoId = lastFeedId;
            info.locale = RecorderApplication.getAppContext().getString(R.string.durec_current_language);
            LiveSessionRequests.stopLive(info);
        }
    }

    private static JSONObject buildStopJson(LiveStopInfo info) {
        JSONObject liveStopJson = new JSONObject();
        try {
            liveStopJson.put("platform", info.platform);
            liveStopJson.put("videoId", info.videoId);
            liveStopJson.put("viewCount", info.viewCount);
            liveStopJson.put("liveWatcher", info.liveWatcher);
            liveStopJson.put("subscribeCount", info.subscribeCount);
            liveStopJson.put("subscribeHide", info.subscribeHide ? 1 : 0);
        } catch (JSONException e) {
            liveStopJson = null;
        }
        return liveStopJson;
    }


}
