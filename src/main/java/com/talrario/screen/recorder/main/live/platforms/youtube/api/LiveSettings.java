package com.talrario.screen.recorder.main.live.platforms.youtube.api;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.publish.EncoderConfig;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.preference.PreferenceStore;

/**
 * YouTube live settings and tokens stored in YoutubePrefs, behind a single shared instance.
 */
public class LiveSettings extends com.talrario.screen.recorder.main.live.common.analytics.LiveSettings {
    private static volatile LiveSettings instance;
    private static PreferenceStore prefs = new YoutubePrefs();

    public static LiveSettings getInstance() {
        if (instance == null) {
            synchronized (LiveSettings.class) {
                if (instance == null) {
                    instance = new LiveSettings();
                }
            }
        }
        return instance;
    }

    /**
     * The name of the encoder preset to stream with, kept under the same key as getResolution.
     */
    @Override
    public String getAccountName() {
        return getResolution();
    }

    public String getResolution() {
        return prefs.getString("k_lr", EncoderConfig.preset720p().resolution.label);
    }

    public void setResolution(String resolution) {
        prefs.putString("k_lr", resolution);
    }

    @Override
    public boolean isLoggedIn() {
        // Written by setAutoLiveEnabled, the audio switch of the live tools; true when never set.
        return prefs.getBoolean("k_lnla", true);
    }

    public void setAutoLiveEnabled(boolean enabled) {
        prefs.putBoolean("k_lnla", enabled);
    }

    @Override
    public boolean isConnected() {
        // Written by setLiveSchedulingEnabled, the live info switch of the live tools.
        return prefs.getBoolean("k_lnsli", false);
    }

    public void setLiveSchedulingEnabled(boolean enabled) {
        prefs.putBoolean("k_lnsli", enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        prefs.putBoolean("k_lnsc", enabled);
    }

    @Override
    public boolean isStreaming() {
        return prefs.getBoolean("k_lnsc", false);
    }

    /**
     * The signed-in account, as stored by the sign-in screens.
     */
    public void setAccountName(String accountName) {
        prefs.putString("k_lan", accountName);
    }

    public String getCurrentAccount() {
        return prefs.getString("k_lan", null);
    }

    public String getUserId() {
        return AppSettings.getUserId();
    }

    public String getPaypalAccount() {
        return LiveToolSettings.getLinkedAccount();
    }

    public void setIdToken(String idToken) {
        prefs.putString("k_lidt", idToken);
    }

    public String getIdToken() {
        return prefs.getString("k_lidt", null);
    }

    public void setAccessToken(String accessToken) {
        prefs.putString("k_lat", accessToken);
    }

    public String getAccessToken() {
        return prefs.getString("k_lat", null);
    }

    /**
     * Refresh tokens are kept per account, so switching accounts does not reuse another's token.
     */
    public void setRefreshTokenFor(String account, String refreshToken) {
        prefs.putString("k_lrt_" + account, refreshToken);
    }

    public String getRefreshTokenFor(String account) {
        return prefs.getString("k_lrt_" + account, null);
    }

    public void setTokenExpireTime(long expireTime) {
        prefs.putLong("k_lte", expireTime);
    }

    public long getTokenExpireTime() {
        return prefs.getLong("k_lte", 0L);
    }

    public void setTokenDeadline(long deadline) {
        prefs.putLong("k_ltd", deadline);
    }

    public long getTokenDeadline() {
        return prefs.getLong("k_ltd", 0L);
    }

    public void setChatId(String chatId) {
        prefs.putString("k_lci", chatId);
    }

    public String getChatId() {
        return prefs.getString("k_lci", null);
    }

    public void setChatTitle(String chatTitle) {
        prefs.putString("k_lct", chatTitle);
    }

    public String getChatTitle() {
        return prefs.getString("k_lct", null);
    }

    public void setShareLink(String shareLink) {
        prefs.putString("k_lsl", shareLink);
    }

    public String getShareLink() {
        return prefs.getString("k_lsl", null);
    }

    /**
     * One of "public", "unlisted" or "private"; public when never chosen.
     */
    public void setPrivacyStatus(String privacyStatus) {
        prefs.putString("k_lps", privacyStatus);
    }

    public String getPrivacyStatus() {
        return prefs.getString("k_lps", "public");
    }

    public boolean hasTriedEmbed(String key) {
        return prefs.getBoolean("k_lte_" + key, false);
    }

    public void setTriedEmbed(String key, boolean tried) {
        prefs.putBoolean("k_lte_" + key, tried);
    }

    public void setTokenEnabled(boolean enabled) {
        prefs.putBoolean("k_lten", enabled);
    }

    public boolean isTokenEnabled() {
        return prefs.getBoolean("k_lten", false);
    }

    public void setLiveChatTracking(boolean enabled) {
        prefs.putBoolean("k_llct", enabled);
    }

    public boolean isLiveChatTracking() {
        return prefs.getBoolean("k_llct", false);
    }

    public void setVideoSendEnabled(boolean enabled) {
        prefs.putBoolean("k_lvse", enabled);
    }

    public boolean isVideoSendEnabled() {
        return prefs.getBoolean("k_lvse", false);
    }

    public boolean isSendNotification() {
        return prefs.getBoolean("k_lsn", false);
    }

    /**
     * Intervals are in seconds. The chat check defaults to 5 s, the viewer count to 10 s.
     */
    public void setLiveCheckInterval(long seconds) {
        prefs.putLong("k_llci", seconds);
    }

    public long getLiveCheckInterval() {
        return prefs.getLong("k_llci", 5L);
    }

    public void setVideoInterval(long seconds) {
        prefs.putLong("k_lvi", seconds);
    }

    public long getVideoInterval() {
        return prefs.getLong("k_lvi", 10L);
    }

    public void setOnlineVideoPollInterval(long seconds) {
        prefs.putLong("k_lovpi", seconds);
    }

    public long getOnlineVideoPollInterval() {
        return prefs.getLong("k_lovpi", 10L);
    }

    public void setOnlineChatPollInterval(long seconds) {
        prefs.putLong("k_locpi", seconds);
    }

    public long getOnlineChatPollInterval() {
        return prefs.getLong("k_locpi", 10L);
    }
}
