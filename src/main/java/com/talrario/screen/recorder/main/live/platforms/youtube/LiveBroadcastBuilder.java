/*
 * Fetches a live broadcast through YouTubeApi2, fills it with the builder's title, description,
 * scheduled start time and privacy status, fills unset content details with defaults, and sends it
 * back with YouTubeApi2.updateBroadcast. Setters store values and, except setCategory, return the
 * builder so calls can be chained before createLiveNow. Embedding is tracked per settings key in
 * LiveSettings: the first update under a key forces embedding on, and an invalidEmbedSetting error
 * marks the key as tried and repeats the update with embedding off. Results are reported through
 * LiveEventReporter.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube;

import android.text.TextUtils;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastContentDetails;
import com.google.api.services.youtube.model.LiveBroadcastSnippet;
import com.google.api.services.youtube.model.LiveBroadcastStatus;
import com.google.api.services.youtube.model.MonitorStreamInfo;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;

public class LiveBroadcastBuilder {
    private String title;
    private String description;
    private DateTime scheduledStartTime;
    private DateTime scheduledEndTime;
    private String privacyStatus;
    private String category;

    public LiveBroadcastBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public LiveBroadcastBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public LiveBroadcastBuilder setScheduledStartTime(DateTime scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
        return this;
    }

    public LiveBroadcastBuilder setScheduledEndTime(DateTime scheduledEndTime) {
        this.scheduledEndTime = scheduledEndTime;
        return this;
    }

    public LiveBroadcastBuilder setPrivacyStatus(String privacyStatus) {
        this.privacyStatus = privacyStatus;
        return this;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns null when YouTubeApi2 yields no broadcast or one without an id; otherwise returns
     * what configureBroadcast returns, and throws any update failure other than an invalid embed
     * setting.
     */
    public LiveBroadcast createLiveNow() throws IOException {
        LiveBroadcast broadcast = YouTubeApi2.getLiveBroadcast();
        if (broadcast != null) {
            String broadcastId = broadcast.getId();
            if (broadcastId != null) {
                return configureBroadcast(broadcast);
            }
        }
        return null;
    }

    /**
     * Changes the given broadcast in place, creating a missing snippet, status or content details
     * object so the setters below never hit null. Builder values overwrite title, description,
     * start time and privacy even when they are null, while content-detail defaults only fill
     * fields that are still null, so values already on the broadcast are kept.
     */
    private LiveBroadcast configureBroadcast(LiveBroadcast broadcast) throws IOException {

            Logger.info("YouTubeApi", "create live now,broadcast id:" + broadcast.getId());

            LiveBroadcastSnippet snippet = broadcast.getSnippet();
            if (snippet == null) {
                snippet = new LiveBroadcastSnippet();
                broadcast.setSnippet(snippet);
            }
            snippet.setTitle(title);
            snippet.setDescription(description);
            snippet.setScheduledStartTime(scheduledStartTime);

            LiveBroadcastStatus status = broadcast.getStatus();
            if (status == null) {
                status = new LiveBroadcastStatus();
                broadcast.setStatus(status);
            }

            status.setPrivacyStatus(privacyStatus);

            LiveBroadcastContentDetails contentDetails = broadcast.getContentDetails();
            if (contentDetails == null) {
                contentDetails = new LiveBroadcastContentDetails();
                broadcast.setContentDetails(contentDetails);
            }
            // DVR is switched on only when it is unset and latency is not ultraLow; for example
            // latencyPreference "low" enables it, while "ultraLow" leaves enableDvr null.
            if (isDefaultLatency(contentDetails) && contentDetails.getEnableDvr() == null) {
                contentDetails.setEnableDvr(true);
            }
            if (contentDetails.getEnableContentEncryption() == null) {
                contentDetails.setEnableContentEncryption(false);
            }
            if (contentDetails.getRecordFromStart() == null) {
                contentDetails.setRecordFromStart(true);
            }
            if (contentDetails.getStartWithSlate() == null) {
                contentDetails.setStartWithSlate(false);
            }
            if (TextUtils.isEmpty(contentDetails.getClosedCaptionsType())) {
                contentDetails.setClosedCaptionsType("closedCaptionsDisabled");
            }
            // The tried flag is kept per key from AppSettings, so embedding is forced on under a
            // key only until an update under that key has succeeded or hit the embed error.
            String key = AppSettings.getEmbedStateKey();
            if (!LiveSettings.getInstance().hasTriedEmbed(key)) {
                // Always make enabling stream embed in the first time.
                Logger.info("YouTubeApi", "no result when set embed. ");
                contentDetails.setEnableEmbed(true);
            } else {
                Logger.info("YouTubeApi", "have tried to set embed. " + contentDetails.getEnableEmbed());
            }

            MonitorStreamInfo monitorStreamInfo = contentDetails.getMonitorStream();
            if (monitorStreamInfo == null) {
                monitorStreamInfo = new MonitorStreamInfo();
                contentDetails.setMonitorStream(monitorStreamInfo);
            }
            // The delay is set to 0 only together with switching the monitor on; an existing
            // monitor setting leaves the delay as it was.
            if (monitorStreamInfo.getEnableMonitorStream() == null) {
                monitorStreamInfo.setEnableMonitorStream(true);
                monitorStreamInfo.setBroadcastStreamDelayMs(Long.valueOf(0));
            }

            // The key is marked as tried only after a non-null successful update, so a failure
            // other than the embed error leaves embedding to be forced again on the next call.
            try {
                broadcast = YouTubeApi2.updateBroadcast(broadcast);
                if (broadcast != null && !LiveSettings.getInstance().hasTriedEmbed(key)) {
                    LiveEventReporter.reportLiveEmbedOn();
                    LiveSettings.getInstance().setTriedEmbed(key, true);
                }
                LiveEventReporter.reportLiveCreateMode("persistent", true, null);
            } catch (IOException e) {
                // The key is marked as tried before the retry, so the retry skips the forced-on
                // branch and sends enableEmbed false; broadcast still holds the object sent
                // before, because the failed call never assigned it.
                if (isInvalidEmbedSetting(e)) {
                    // Invalid embed setting & retry.
                    Logger.info("YouTubeApi", "invalid embed setting.");
                    LiveEventReporter.reportLiveEmbedOff();
                    LiveSettings.getInstance().setTriedEmbed(key, true);
                    contentDetails.setEnableEmbed(false);
                    return configureBroadcast(broadcast);
                } else {
                    LiveEventReporter.reportLiveCreateMode("persistent", false, e.getMessage());
                    throw e;
                }
            }

        return broadcast;
    }

    /**
     * Reads latencyPreference through the generic key lookup, not a typed getter; returns true
     * when the key is missing or not a String, and false only for exactly "ultraLow".
     */
    private boolean isDefaultLatency(LiveBroadcastContentDetails contentDetails) {
        Object preference = contentDetails.get("latencyPreference");
        if (preference != null && preference instanceof String) {
            String lp = preference.toString();
            Logger.info("YouTubeApi", "latencyPreference:" + lp);
            return !"ultraLow".equals(lp);
        }
        return true;
    }

    /**
     * Only Google JSON error responses are inspected, using the reason JsonErrorWrapper extracts;
     * any other exception counts as not an embed error.
     */
    private boolean isInvalidEmbedSetting(Exception e) {
        if (e instanceof GoogleJsonResponseException) {
            String reason = new com.talrario.screen.recorder.main.live.platforms.youtube.api.JsonErrorWrapper((GoogleJsonResponseException) e).getReason();
            return "invalidEmbedSetting".equals(reason);
        }
        return false;
    }
}
