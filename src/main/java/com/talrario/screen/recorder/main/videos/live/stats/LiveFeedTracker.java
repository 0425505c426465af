/*
 * Builds livefeed analytics events as nested JSON and passes each one to a_2.a. reportShow sends a
 * show event only once per video id for the life of the process, tracked in the static
 * shownVideoIds set. Clicks and duration shows are sent every time. The action codes are 1 for
 * show, 2 and 3 for the two click kinds, and 4 for show with duration.
 */
package com.talrario.screen.recorder.main.videos.live.stats;

import com.d.a.a.a_2;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFeedTracker {
    // Videos whose show event has already been reported
    private static Set<String> shownVideoIds;

    /**
     * The set is created on first use, and a repeat call with the same videoId sends nothing.
     */
    public static void reportShow(String videoId, String channelId) {
        if (shownVideoIds == null) {
            shownVideoIds = new HashSet<>();
        }
        if (!shownVideoIds.contains(videoId)) {
            shownVideoIds.add(videoId);
            sendEvent("show", 1, videoId, channelId);
        }
    }

    public static void reportClick(String videoId, String channelId) {
        sendEvent("click", 2, videoId, channelId);
    }

    public static void reportClickAlt(String videoId, String channelId) {
        sendEvent("click", 3, videoId, channelId);
    }

    public static void reportShowWithDuration(String videoId, long duration) {
        sendEventWithDuration("show", 4, videoId, duration);
    }

    /**
     * The payload has the shape ipl_string holding mod livefeed, event_action set to the name, and
     * data holding videoId, channelId and action. A JSONException drops the event without
     * reporting it.
     */
    private static void sendEvent(String eventName, int action, String videoId, String channelId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoId", videoId);
            jsonObject.put("channelId", channelId);
            jsonObject.put("action", action);
            JSONObject event = new JSONObject();
            event.put("mod", "livefeed");
            event.put("event_action", eventName);
            event.put("data", jsonObject);
            JSONObject payload = new JSONObject();
            payload.put("ipl_string", event);
            a_2.a(payload);
        } catch (JSONException e) {
        }
    }

    /**
     * Same shape as sendEvent, with duration in place of channelId.
     */
    private static void sendEventWithDuration(String eventName, int action, String videoId, long duration) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoId", videoId);
            jsonObject.put("duration", duration);
            jsonObject.put("action", action);
            JSONObject event = new JSONObject();
            event.put("mod", "livefeed");
            event.put("event_action", eventName);
            event.put("data", jsonObject);
            JSONObject payload = new JSONObject();
            payload.put("ipl_string", event);
            a_2.a(payload);
        } catch (JSONException e) {
        }
    }
}
