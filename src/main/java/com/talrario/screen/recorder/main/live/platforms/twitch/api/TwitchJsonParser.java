/*
 * Static helpers that pull values out of Twitch JSON responses: a user profile, the first usable
 * ingest URL, a viewer count, chat messages and a list of games. Fields are read with opt* calls,
 * so absent keys give empty strings or zero instead of exceptions. Each method returns null when
 * handed a null object, except the viewer count, which returns -1. Chat lines are parsed by
 * searching their text for tagged fields, not through a nested JSON structure.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.api;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.platforms.twitch.chat.ChatMessage;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.UserInfo;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TwitchJsonParser {
    public static UserInfo parseUser(JSONObject user) {
        if (user == null) {
            return null;
        }
        // optString returns an empty string for any absent key, so a missing field reaches
        // UserInfo as "" rather than null.
        String id = user.optString("_id");
        String displayName = user.optString("display_name");
        String name = user.optString("name");
        String email = user.optString("email");
        String logo = user.optString("logo");
        String url = user.optString("url");
        String streamKey = user.optString("stream_key");
        return new UserInfo(id, displayName, name, email, logo, url, streamKey);
    }

    public static String parseIngestUrl(JSONObject response) {
        if (response != null) {
            JSONArray array = response.optJSONArray("ingests");
            if (array != null && array.length() > 0) {
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject ingest = array.optJSONObject(i);
                    if (ingest != null) {
                        // optInt gives 0 when availability is missing, so only entries marked 1
                        // qualify. The first such entry wins even if its url_template is empty.
                        int availability = ingest.optInt("availability");
                        if (availability == 1) {
                            return ingest.optString("url_template");
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    public static int parseViewerCount(JSONObject response) {
        if (response == null) {
            // -1 marks a null response. 0 covers both an offline stream with no stream object and
            // a missing viewers field.
            return -1;
        }
        int result = 0;
        JSONObject stream = response.optJSONObject("stream");
        if (stream != null) {
            result = stream.optInt("viewers");
        }
        return result;
    }

    public static List<ChatMessage> parseChatMessages(JSONObject response) {
        if (response == null) {
            return null;
        }
        JSONArray array = response.optJSONArray("messages");
        List<ChatMessage> messageList = new ArrayList<>();
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                String msg = array.optString(i);
                if (!TextUtils.isEmpty(msg)) {
                    // Pull display name, send time and text out of the raw message line
                    String displayName = null;
                    String message = null;
                    String time = null;
                    // A tag at index 0 is ignored because the test is > 0, and a tag with no ';'
                    // after it leaves the field null. Example:
                    // "@badges=;display-name=Ann;sent-ts=1500;x :u!u@h PRIVMSG #c :hi" gives Ann,
                    // 1500 and hi.
                    int startIndex = msg.indexOf("display-name=");
                    int endIndex = 0;
                    if (startIndex > 0) {
                        endIndex = msg.indexOf(";", startIndex);
                        if (endIndex > startIndex && endIndex < msg.length()) {
                            displayName = msg.substring(startIndex + "display-name=".length(), endIndex);
                        }
                    }

                    startIndex = msg.indexOf("sent-ts=");
                    if (startIndex > 0) {
                        endIndex = msg.indexOf(";", startIndex);
                        if (endIndex > startIndex && endIndex < msg.length()) {
                            time = msg.substring(startIndex + "sent-ts=".length(), endIndex);
                        }
                    }
                    // Only the text after the last colon is kept, so a message that itself
                    // contains a colon keeps just its tail: "...:see: this" gives " this".
                    startIndex = msg.lastIndexOf(":");
                    if (startIndex > 0) {
                        message = msg.substring(startIndex + 1);
                    }

                    // Lines missing any of the three parts are dropped silently, so the list may
                    // be shorter than the array, or empty.
                    if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(message)) {
                        Logger.info("twiresponejsonparser", "name = " + displayName + "  msg = " + message + " time = " + time);
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.displayName = displayName;
                        chatMessage.message = message;
                        // Long.parseLong throws NumberFormatException if sent-ts is not a plain
                        // integer, and nothing here catches it.
                        chatMessage.time = Long.parseLong(time);
                        messageList.add(chatMessage);
                    }
                }
            }
        }
        // Never null at this point: a response without a messages array yields an empty list.
        return messageList;
    }

    public static List<KeyValue> parseGames(JSONObject response) {
        if (response == null) {
            return null;
        }
        List<KeyValue> keyValues = new ArrayList<>();
        JSONArray array = response.optJSONArray("games");
        if (array != null) {
            int length = array.length();
            String imageUrl = "";
            String name = "";
            for (int i = 0; i< length; i++) {
                JSONObject info = array.optJSONObject(i);
                if (info != null) {
                    name = info.optString("name");
                    // Reset for each game so an entry without a box cannot reuse the previous
                    // game's image URL.
                    imageUrl = "";

                    JSONObject box = info.optJSONObject("box");
                    if (box != null) {
                        imageUrl = box.optString("medium");
                    }
                    // Only games with both a name and a medium box image are kept.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(imageUrl)) {
                        KeyValue keyValue = new KeyValue(name, imageUrl);
                        keyValues.add(keyValue);
                    }
                }
            }
        }
        return keyValues;
    }
}
