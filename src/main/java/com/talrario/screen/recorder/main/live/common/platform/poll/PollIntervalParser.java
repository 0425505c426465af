/*
 * Reads a JSON document of poll intervals and pushes any positive values into the YouTube,
 * Facebook and Twitch settings. Each platform section is optional and handled independently. A
 * value of zero or less leaves the current setting as it is.
 */
package com.talrario.screen.recorder.main.live.common.platform.poll;

import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PollIntervalParser {

    public static void parseIntervals(String json) {
        // Null, empty or whitespace-only input is ignored, and no settings change.
        if (json == null || json.trim().length() == 0) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONObject youtubeObjs = jsonObj.optJSONObject("YouTube");
            if (youtubeObjs != null) {
                // optLong returns 0 when the key is missing or not a number, and the positive
                // check below then skips it. The logs label these values as seconds.
                long liveCheckInterval = youtubeObjs.optLong("MinInterval");
                Logger.info("lcpit", "YTB Chat poll interval:" + liveCheckInterval + "s.");
                if (liveCheckInterval > 0) {
                    LiveSettings.getInstance().setLiveCheckInterval(liveCheckInterval);
                }

                long viewerInterval = youtubeObjs.optLong("VMinInterval");
                Logger.info("lcpit", "YTB Viewer poll interval:" + viewerInterval + "s.");
                if (viewerInterval > 0) {
                    LiveSettings.getInstance().setVideoInterval(viewerInterval);
                }

                // These two keys default to 10 when absent, so a YouTube section without them
                // still sets both online intervals to 10.
                long onlineVideoPollInterval = youtubeObjs.optLong("OtherLiveViewerCountInterval", 10);
                Logger.info("lcpit", "YTB 直播详情页 Viewer poll interval:" + onlineVideoPollInterval + "s.");
                if (onlineVideoPollInterval > 0) {
                    LiveSettings.getInstance().setOnlineVideoPollInterval(onlineVideoPollInterval);
                }

                long onlineChatPollInterval = youtubeObjs.optLong("OtherLiveChatInterval", 10);
                Logger.info("lcpit", "YTB 直播详情页 Live chat poll interval:" + onlineChatPollInterval + "s.");
                if (onlineChatPollInterval > 0) {
                    LiveSettings.getInstance().setOnlineChatPollInterval(onlineChatPollInterval);
                }
            }

            // Example: {"Facebook":{"MinInterval":20}} sets only the Facebook check interval to
            // 20; the YouTube and Twitch sections are absent and skipped.
            JSONObject facebookObjs = jsonObj.optJSONObject("Facebook");
            if (facebookObjs != null) {
                long liveCheckInterval = facebookObjs.optLong("MinInterval");
                Logger.info("lcpit", "FB Chat poll interval:" + liveCheckInterval + "s.");
                if (liveCheckInterval > 0) {
                    FacebookPrefs.getInstance().setCheckInterval(liveCheckInterval);
                }
            }

            JSONObject twitchObjs = jsonObj.optJSONObject("Twitch");
            if (twitchObjs != null) {
                long liveCheckInterval = twitchObjs.optLong("MinInterval");
                Logger.info("lcpit", "TT Chat poll interval:" + liveCheckInterval + "s.");
                if (liveCheckInterval > 0) {
                    TwitchLiveSettings.getInstance().setCheckInterval(liveCheckInterval);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
