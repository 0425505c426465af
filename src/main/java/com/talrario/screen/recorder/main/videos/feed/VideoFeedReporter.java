/*
 * Sends video feed analytics events: show, click, share and play time each become a nested JSON
 * object that is passed to a_2.a and logged under the "fir" tag. Errors while building the JSON
 * are logged and swallowed, so callers never see an exception.
 */
package com.talrario.screen.recorder.main.videos.feed;

import com.d.a.a.a_2;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFeedReporter {

    public static void reportShow(int videoId) {
        report(videoId, "show", "videoShow");
    }

    public static void reportClick(int videoId) {
        report(videoId, "click", "videoClick");
    }

    /**
     * Share reuses event_action "click"; only the inner action "shareClick" sets it apart from
     * reportClick.
     */
    public static void reportShare(int videoId) {
        report(videoId, "click", "shareClick");
    }

    /**
     * Builds {"ipl_string": {"mod": "videofeed", "event_action": type, "data": {"videoId": id,
     * "action": action}}}; for reportShow(7), type is "show" and action is "videoShow".
     */
    private static void report(int videoId, String type, String action) {
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("videoId", videoId);
            dataObj.put("action", action);
            JSONObject json = new JSONObject();
            json.put("mod", "videofeed");
            json.put("event_action", type);
            json.put("data", dataObj);
            JSONObject params = new JSONObject();
            params.put("ipl_string", json);
            a_2.a(params);
            Logger.info("fir", params.toString());
        } catch (JSONException e) {
            Logger.error("fir", "report reportAction failed", e);
        }
    }

    /**
     * Same envelope as report, but event_action is fixed to "other" and data also carries the
     * duration exactly as passed.
     */
    public static void reportPlayTime(int videoId, long duration) {
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("videoId", videoId);
            dataObj.put("action", "playTime");
            dataObj.put("duration", duration);
            JSONObject json = new JSONObject();
            json.put("mod", "videofeed");
            json.put("event_action", "other");
            json.put("data", dataObj);
            JSONObject params = new JSONObject();
            params.put("ipl_string", json);
            a_2.a(params);
            Logger.info("fir", params.toString());
        } catch (JSONException e) {
            Logger.error("fir", "report reportVideoPlayTime failed", e);
        }
    }

}
