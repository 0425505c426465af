/*
 * Reads a JSON string of feature switches and pushes each boolean into its settings store, logging
 * every value. Every switch is written on each call, so a key that is missing or not a boolean
 * turns its feature off, since optBoolean falls back to false. A null string changes nothing.
 * Malformed JSON is caught and logged, leaving all settings as they were.
 */
package com.talrario.screen.recorder.main.gallery;

import org.json.JSONException;
import org.json.JSONObject;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoPrefs;
import com.talrario.screen.recorder.main.videos.live.LiveFeedSettings;
import com.talrario.screen.recorder.utils.Logger;

public class LiveConfigParser {

    public static void applyConfig(String jsonStr) {
        if (jsonStr != null) {
            try {
                // Only this constructor can throw JSONException here; once it succeeds, every
                // setter below runs.
                JSONObject root = new JSONObject(jsonStr);
                // optBoolean also accepts the strings "true" and "false", ignoring case.
                boolean supportLive = root.optBoolean("YouTubeLiveEnabled");
                Logger.info("fse", "YouTubeLiveEnabled:" + supportLive);
                AppSettings.setYouTubeLiveEnabled(supportLive);
                boolean ragEnabled = root.optBoolean("RecomRecedEnabled");
                Logger.info("fse", "RecomRecedEnabled:" + ragEnabled);
                ExtraInfoPrefs.setRarEnabled(ragEnabled);
                boolean rateEnabled = root.optBoolean("RateEnabled");
                Logger.info("fse", "RateEnabled:" + rateEnabled);
                AppSettings.setRateEnabled(rateEnabled);
                boolean twitchLiveEnabled = root.optBoolean("TwitchLiveEnabled");
                Logger.info("fse", "TwitchLiveEnabled:" + twitchLiveEnabled);
                AppSettings.setTwitchLiveEnabled(twitchLiveEnabled);
                boolean youTubeTagEnabled = root.optBoolean("YouTubeTagEnable");
                Logger.info("fse", "YouTubeTagEnable:" +  youTubeTagEnabled);
                LiveSettings.getInstance().setTokenEnabled(youTubeTagEnabled);
                boolean liveCommentEnable = root.optBoolean("LiveCommentEnable");
                Logger.info("fse", "LiveCommentEnable:" + liveCommentEnable);
                LiveSettings.getInstance().setLiveChatTracking(liveCommentEnable);
                // The value under this key is stored as the video-send flag.
                boolean liveSubscribeNumber = root.optBoolean("LiveCheckSubscribeNumber");
                Logger.info("fse", "LiveCheckSubscribeNumber:" + liveSubscribeNumber);
                LiveSettings.getInstance().setVideoSendEnabled(liveSubscribeNumber);
                boolean liveVideoFeedEnable = root.optBoolean("LiveVideoFeedEnable");
                Logger.info("fse", "LiveVideoFeedEnable:" + liveVideoFeedEnable);
                LiveFeedSettings.setFeedEnabled(liveVideoFeedEnable);
                // This flag is fixed to true and does not come from the JSON.
                boolean rareYoutubeEnabled = true;
                Logger.info("fse", "RecomYoutubeEndEnabled:" + rareYoutubeEnabled);
                ExtraInfoPrefs.setRayeEnabled(rareYoutubeEnabled);
            } catch (JSONException e) {
                Logger.info("fse", "get YouTubeLiveEnabled from data pipe failed:");
            }
        }
    }
}
