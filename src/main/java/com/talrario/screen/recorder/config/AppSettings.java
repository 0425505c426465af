package com.talrario.screen.recorder.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.preference.PreferenceStore;

/**
 * The app's global settings, kept in the "sp_app_settings" preference file of the application
 * context. Each value has one key: its setter writes it and every getter of that value reads it.
 * Flags that record something done once ("shown", "reported") start false; switches and "should
 * show" prompts start true unless noted.
 */
public class AppSettings {
    private static final PreferenceStore store = new PreferenceStore() {
        @Override
        protected SharedPreferences getPreferences() {
            return SdkInitializer.getContext().getSharedPreferences("sp_app_settings", Context.MODE_PRIVATE);
        }
    };

    private static boolean get(String key, boolean def) {
        return store.getBoolean(key, def);
    }

    private static void put(String key, boolean value) {
        store.putBoolean(key, value);
    }

    private static int get(String key, int def) {
        return store.getInt(key, def);
    }

    private static void put(String key, int value) {
        store.putInt(key, value);
    }

    private static long get(String key, long def) {
        return store.getLong(key, def);
    }

    private static void put(String key, long value) {
        store.putLong(key, value);
    }

    private static String get(String key, String def) {
        return store.getString(key, def);
    }

    private static void put(String key, String value) {
        store.putString(key, value);
    }

    /**
     * Re-reads nothing: the values are read from the preference file on every call.
     */
    public static void refresh() {
    }

    // Per-item flags, keyed by the caller's hash of the item.

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static boolean isCardEnabled(String hash) {
        return get(hash, true);
    }

    public static boolean isHashRecorded(String hash) {
        return get(hash, true);
    }

    public static void setHashDismissed(String hash, boolean value) {
        put(hash, value);
    }

    // Versions, install and signature.

    public static int getSavedVersionCode() {
        return get("version_code", 0);
    }

    public static int getLatestVersionCode() {
        return getSavedVersionCode();
    }

    public static int getLastVersionCode() {
        return getSavedVersionCode();
    }

    public static void setSavedVersionCode(int code) {
        put("version_code", code);
    }

    public static void setPreviousVersionCode(int code) {
        put("previous_version_code", code);
    }

    public static String getAppVersion() {
        return get("app_version", (String) null);
    }

    public static String getSavedSignatureKey() {
        return get("signature_key", (String) null);
    }

    public static void setSavedSignatureKey(String key) {
        put("signature_key", key);
    }

    public static boolean isErrorReportingEnabled() {
        return get("error_reporting", true);
    }

    public static void setErrorReportingEnabled(boolean enabled) {
        put("error_reporting", enabled);
    }

    public static boolean isNewUser() {
        return get("new_user", true);
    }

    public static boolean isNewUser(Context context) {
        return isNewUser();
    }

    public static void setNewUser(boolean newUser) {
        put("new_user", newUser);
    }

    public static void clearNewUserFlag() {
        setNewUser(false);
    }

    public static boolean isNewUserReported() {
        return get("new_user_reported", false);
    }

    public static void setNewUserReported() {
        put("new_user_reported", true);
    }

    public static boolean isInstallReported() {
        return getInstallReportCount() > 0;
    }

    public static int getInstallReportCount() {
        return get("install_report_count", 0);
    }

    public static void setInstallReportCount(int count) {
        put("install_report_count", count);
    }

    public static String getInstallReferrer() {
        return get("install_referrer", (String) null);
    }

    public static String getReferrer() {
        return getInstallReferrer();
    }

    public static void setInstallReferrer(String referrer) {
        put("install_referrer", referrer);
    }

    public static boolean isInstallReferrerReceived() {
        return get("install_referrer_received", false);
    }

    public static void markInstallReferrerReceived() {
        put("install_referrer_received", true);
    }

    public static String getDeepLink() {
        return get("deep_link", (String) null);
    }

    public static void setDeepLink(String link) {
        put("deep_link", link);
    }

    public static int getDeepLinkRetry() {
        return get("deep_link_retry", 0);
    }

    public static void setDeepLinkRetry(int retry) {
        put("deep_link_retry", retry);
    }

    /**
     * The time of the last deep-link answer, 0 before any.
     */
    public static long getDeepLinkTime() {
        return get("deep_link_time", 0L);
    }

    public static void markDeepLinkChecked() {
        put("deep_link_time", System.currentTimeMillis());
    }

    public static long getFirstLaunchTime() {
        long time = get("first_launch_time", 0L);
        if (time == 0L) {
            time = System.currentTimeMillis();
            put("first_launch_time", time);
        }
        return time;
    }

    public static long getFirstActiveTime() {
        return getFirstLaunchTime();
    }

    public static boolean isStorageReportSent() {
        return get("storage_reported", false);
    }

    public static void setStorageReported(boolean reported) {
        put("storage_reported", reported);
    }

    public static void setLauncherPackage(String packageName) {
        put("launcher_package", packageName);
    }

    public static String getLocaleTag(String def) {
        return get("language", def);
    }

    public static void saveLanguage(String tag) {
        put("language", tag);
    }

    // Daily checks.

    public static long getLastUsageCheckTime() {
        return get("last_usage_check_time", 0L);
    }

    public static void setLastUsageCheckTime(long time) {
        put("last_usage_check_time", time);
    }

    public static long getLastNotifyCheckTime() {
        return get("last_notify_check_time", 0L);
    }

    public static void setLastNotifyCheckTime(long time) {
        put("last_notify_check_time", time);
    }

    public static long getLastAliveTime() {
        return get("last_alive_time", 0L);
    }

    public static void setLastAliveTime(long time) {
        put("last_alive_time", time);
    }

    public static long getLastCleanupTime() {
        return get("missing_file_clean_time", 0L);
    }

    public static void setMissingFileCleanTime(long time) {
        put("missing_file_clean_time", time);
    }

    public static long getLastUpdateDialogTime() {
        return get("last_update_dialog_time", 0L);
    }

    public static void setLastUpdateDialogTime(long time) {
        put("last_update_dialog_time", time);
    }

    public static boolean isUpdateAvailable() {
        return get("has_new_version", false);
    }

    public static void setHasNewVersion(boolean hasNew) {
        put("has_new_version", hasNew);
    }

    public static boolean isUserVoluntarilyQuit() {
        return get("user_quit", false);
    }

    // Launch and welcome.

    public static void setPendingLaunch(boolean pending) {
        put("pending_launch", pending);
    }

    public static void setRecordMode(int mode) {
        put("record_mode", mode);
    }

    /**
     * Standard mode is mode 0.
     */
    public static void onStandardModeSelected() {
        setRecordMode(0);
    }

    public static boolean isPermissionCheckNeeded() {
        return get("permission_check_needed", false);
    }

    public static boolean isTaskPending() {
        return get("task_pending", false);
    }

    public static void setTaskPending(boolean pending) {
        put("task_pending", pending);
    }

    public static boolean isWelcomeNeeded() {
        return !get("welcome_shown", false);
    }

    public static void markWelcomeShown() {
        put("welcome_shown", true);
    }

    public static boolean isWelcomeGuideEnabled() {
        return get("welcome_guide", true);
    }

    public static boolean isAutoGuideEnabled() {
        return get("auto_guide", true);
    }

    public static boolean isAudioPageNeeded() {
        return get("float_guide_showing", true);
    }

    public static boolean isCameraPageNeeded() {
        return get("float_guide_showing", true);
    }

    public static boolean hasProjectionCode() {
        return get("projection_code", false);
    }

    public static boolean isProjectionEnabled() {
        return get("projection_enabled", false);
    }

    public static boolean shouldShowNotificationGuide() {
        return get("notification_prompt", true);
    }

    public static void setNotificationPromptShown(boolean show) {
        put("notification_prompt", show);
    }

    public static boolean shouldShowHeadsUpGuide() {
        return get("heads_up_guide", true);
    }

    public static void setShowHeadsUpGuide(boolean show) {
        put("heads_up_guide", show);
    }

    public static boolean isShowWhatIsNew() {
        return get("show_what_is_new", true);
    }

    public static void setShowWhatIsNew(boolean show) {
        put("show_what_is_new", show);
    }

    public static boolean isRecorderGuideShown() {
        return get("recorder_guide_shown", false);
    }

    public static void markRecorderGuideShown() {
        put("recorder_guide_shown", true);
    }

    public static boolean isRecordButtonEnabled() {
        return isHomeRecordButtonEnabled();
    }

    public static boolean isUsageTipDismissed() {
        return get("usage_access_seen", false);
    }

    public static boolean isNotificationTipDismissed() {
        return get("noti_access_seen", false);
    }

    public static boolean hasSeenUsageAccessItem() {
        return get("usage_access_seen", false);
    }

    public static void requestUsageAccess() {
        put("usage_access_seen", true);
    }

    public static boolean hasSeenNotificationAccessItem() {
        return get("noti_access_seen", false);
    }

    public static void setNotiAccessClicked() {
        put("noti_access_seen", true);
    }

    public static boolean isNotificationSettingsAvailable() {
        return get("notification_settings_available", true);
    }

    public static void setNotificationSettingsAvailable(boolean available) {
        put("notification_settings_available", available);
    }

    public static void setNotificationDismissed(boolean dismissed) {
        put("notification_dismissed", dismissed);
    }

    public static void setStartedFromNotification(boolean started) {
        put("started_from_notification", started);
    }

    public static boolean shouldShowPermissionGuide() {
        return !get("permission_guide_shown", false);
    }

    public static void setPermissionGuideShown() {
        put("permission_guide_shown", true);
    }

    public static void setLocalVideosVisited(boolean visited) {
        put("local_videos_visited", visited);
    }

    public static boolean isLocalVideoTipShown() {
        return get("local_video_tip_shown", false);
    }

    public static void setLocalVideoTipShown(boolean shown) {
        put("local_video_tip_shown", shown);
    }

    // The floating window.

    public static boolean isFloatingWindowEnabled() {
        return get("float_window_enabled", true);
    }

    public static boolean isFloatWindowOn() {
        return isFloatingWindowEnabled();
    }

    public static boolean isFloatWindowAllowed() {
        return isFloatingWindowEnabled();
    }

    public static void setFloatWindowEnabled(boolean enabled) {
        put("float_window_enabled", enabled);
    }

    public static void setFloatWindowShown(boolean shown) {
        put("float_window_shown", shown);
    }

    public static void setFloatWindowDestroyed(boolean destroyed) {
        put("float_window_destroyed", destroyed);
    }

    public static boolean isFloatGuideNeeded() {
        return get("float_guide_needed", true);
    }

    public static boolean isFloatGuideShown() {
        return get("old_user_live_guide_shown", false);
    }

    public static void setOldUserLiveGuideShown() {
        put("old_user_live_guide_shown", true);
    }

    public static void setFloatGuideShowing(boolean showing) {
        put("float_guide_showing", showing);
    }

    public static void setFloatWindowGuideShown(boolean showing) {
        setFloatGuideShowing(showing);
    }

    public static boolean shouldReportFloatWindowPermission() {
        return !get("float_permission_reported", false);
    }

    public static void setFloatWindowPermissionReported() {
        put("float_permission_reported", true);
    }

    public static int getFloatX() {
        return get("float_x", -1);
    }

    public static void setFloatX(int x) {
        put("float_x", x);
    }

    public static int getFloatY() {
        return get("float_y", -1);
    }

    public static void setFloatY(int y) {
        put("float_y", y);
    }

    public static boolean isHideFloatWhenRecording() {
        return get("hide_float", false);
    }

    public static void setHideFloat(boolean hide) {
        put("hide_float", hide);
    }

    public static boolean isOnlyCloseFloatWindow() {
        return get("only_close_float", false);
    }

    public static void setOnlyCloseFloat(boolean only) {
        put("only_close_float", only);
    }

    /**
     * The value is written by setOnlyCloseFloat and read on every call; nothing more to apply.
     */
    public static void applyOnlyCloseFloat() {
    }

    public static boolean isHomeRecordButtonEnabled() {
        return get("home_record_button", true);
    }

    public static void setHideOnHomeRecord(boolean enabled) {
        put("home_record_button", enabled);
    }

    public static boolean shouldShowRecordGuide() {
        return !get("record_guidance_shown", false);
    }

    public static void setRecordGuidanceShown() {
        put("record_guidance_shown", true);
    }

    public static boolean shouldShowToolsGuide() {
        return !get("toolbox_guidance_shown", false);
    }

    public static void setToolboxGuidanceShown() {
        put("toolbox_guidance_shown", true);
    }

    public static boolean shouldShowLiveGuide() {
        return !get("live_guidance_shown", false);
    }

    public static void setLiveGuidanceShown() {
        put("live_guidance_shown", true);
    }

    public static boolean shouldShowGuidance() {
        return get("gif_guidance", true);
    }

    // Recording.

    public static void setRecordingActive(boolean active) {
        put("recording", active);
    }

    public static void setRecording(boolean recording) {
        setRecordingActive(recording);
    }

    public static void setRecordStarted(boolean started) {
        put("record_started", started);
    }

    public static int getRecordCount() {
        return get("record_count", 0);
    }

    public static void setRecordCount(int count) {
        put("record_count", count);
    }

    public static boolean isFpsEnabled() {
        return get("show_fps", false);
    }

    public static void setShowFps(boolean show) {
        put("show_fps", show);
    }

    public static boolean isWatermarkEnabled() {
        return get("watermark", true);
    }

    public static boolean getWatermarkState() {
        return isWatermarkEnabled();
    }

    public static void setWatermarkEnabled(boolean enabled) {
        put("watermark", enabled);
    }

    public static void setWatermarkSettingChanged(boolean changed) {
        put("watermark_changed", changed);
    }

    public static void markChanged(boolean changed) {
        setWatermarkSettingChanged(changed);
    }

    /**
     * Whether the floating window stays shown while recording: the settings switch, stored
     * inverted as "hide_float".
     */
    public static boolean isShapeOn() {
        return !isHideFloatWhenRecording();
    }

    public static boolean isShakeEnabled() {
        return get("shake", false);
    }

    public static boolean isShakeStopEnabled() {
        return isShakeEnabled();
    }

    public static void setShakeEnabled(boolean enabled) {
        put("shake", enabled);
    }

    /**
     * From 0 to 1.
     */
    public static float getShakeSensitivity() {
        return store.getFloat("shake_sensitivity", 0.5f);
    }

    public static void setShakeSensitivity(float sensitivity) {
        store.putFloat("shake_sensitivity", sensitivity);
    }

    public static boolean isScreenshotNotificationEnabled() {
        return get("screenshot_notification", true);
    }

    public static boolean isNotificationScreenshotDisabled() {
        return !isScreenshotNotificationEnabled();
    }

    public static void setScreenshotNotification(boolean enabled) {
        put("screenshot_notification", enabled);
    }

    public static boolean isScreenshotPreviewEnabled() {
        return get("screenshot_preview", true);
    }

    public static boolean getExitWinState() {
        return isExitDialogEnabled();
    }

    public static boolean isExitDialogEnabled() {
        return get("exit_dialog", true);
    }

    public static void setExitDialogEnabled(boolean enabled) {
        put("exit_dialog", enabled);
    }

    public static boolean isPendingRepairNotice() {
        return get("pending_repair_notice", false);
    }

    public static void setPendingRepairNotice(boolean pending) {
        put("pending_repair_notice", pending);
    }

    // Storage.

    /**
     * 0 internal storage, otherwise the SD card.
     */
    public static int getVideoLocation() {
        return get("save_location", 0);
    }

    public static int getStorageMode() {
        return getVideoLocation();
    }

    public static void setSaveLocation(int location) {
        put("save_location", location);
    }

    public static void setStorageMode(int mode) {
        setSaveLocation(mode);
    }

    public static boolean isStorageFallbackEnabled() {
        return get("sdcard_enabled", false);
    }

    public static void setSdcardEnabled(boolean enabled) {
        put("sdcard_enabled", enabled);
    }

    public static void setSdcardConfirmed(boolean confirmed) {
        put("sdcard_confirmed", confirmed);
    }

    public static boolean isMediaSynced() {
        return get("media_synced", false);
    }

    public static void setMediaSynced(boolean synced) {
        put("media_synced", synced);
    }

    // Camera.

    /**
     * The camera window's side in pixels, 120dp until the window saves its own.
     */
    public static int getCameraSize() {
        float density = SdkInitializer.getContext().getResources().getDisplayMetrics().density;
        return get("camera_size", (int) (120 * density));
    }

    public static void setCameraX(int size) {
        put("camera_size", size);
    }

    public static boolean isFrontCameraPreferred() {
        return get("front_camera", true);
    }

    public static void setFrontCamera(boolean front) {
        put("front_camera", front);
    }

    public static boolean isCameraAdjusted() {
        return get("camera_adjusted", false);
    }

    public static void markCameraAdjusted() {
        put("camera_adjusted", true);
    }

    // Guides and tips.

    /**
     * The overlay permission guide.
     */
    public static boolean isGuideShown() {
        return get("overlay_guide_shown", false);
    }

    public static void setGuideShown(boolean shown) {
        put("overlay_guide_shown", shown);
    }

    public static boolean isGuideShown(String type) {
        return get("scene_guide_shown_" + type, false);
    }

    public static void setGuideShown(String type, boolean shown) {
        put("scene_guide_shown_" + type, shown);
    }

    public static boolean isGuideCloudEnabled() {
        return get("scene_guide_pkg", false);
    }

    public static void setPkgEnabled(boolean enabled) {
        put("scene_guide_pkg", enabled);
    }

    public static boolean isGuideCloudLevel2Enabled() {
        return get("scene_guide_cls", false);
    }

    public static void setClsEnabled(boolean enabled) {
        put("scene_guide_cls", enabled);
    }

    public static boolean isGuideEnabled() {
        return get("stitch_guide", true);
    }

    public static void setGuideEnabled(boolean enabled) {
        put("stitch_guide", enabled);
    }

    public static boolean shouldShowMoveGuide() {
        return get("move_guide", true);
    }

    public static void setMoveGuideShown(boolean show) {
        put("move_guide", show);
    }

    public static boolean isScrollHintShown() {
        return get("scroll_hint", true);
    }

    public static void setScrollHintShown(boolean show) {
        put("scroll_hint", show);
    }

    public static boolean isTipShown() {
        return get("trim_tip_shown", false);
    }

    public static void markTipShown() {
        put("trim_tip_shown", true);
    }

    public static boolean shouldShowRemoveMiddleGuide() {
        return get("remove_middle_guide", true);
    }

    public static boolean shouldShowCutGuide() {
        return get("cut_guide", true);
    }

    public static boolean shouldShowGifLimitTip() {
        return get("gif_limit_tip", true);
    }

    public static boolean shouldShowPreciseCutTip() {
        return get("precise_cut_tip", true);
    }

    public static boolean shouldShowRateUsSubtitle() {
        return get("rate_enabled", false);
    }

    public static void setRateEnabled(boolean enabled) {
        put("rate_enabled", enabled);
    }

    // Remote switches.

    public static void setRemoteFeatureEnabled(boolean enabled) {
        put("remote_feature", enabled);
    }

    public static boolean isForcedOpenApplied() {
        return get("forced_open_applied", false);
    }

    public static void setForcedOpenApplied(boolean applied) {
        put("forced_open_applied", applied);
    }

    public static boolean isEnabledApplied() {
        return get("enabled_applied", false);
    }

    public static void setEnabledApplied(boolean applied) {
        put("enabled_applied", applied);
    }

    public static boolean isDisabledApplied() {
        return get("disabled_applied", false);
    }

    public static void setDisabledApplied(boolean applied) {
        put("disabled_applied", applied);
    }

    public static boolean isSwitchSetByUser() {
        return get("switch_set_by_user", false);
    }

    public static void setSwitchEnabled(boolean enabled) {
        put("switch_enabled", enabled);
    }

    public static boolean isYoutubeLiveEnabled() {
        return get("youtube_live", true);
    }

    public static void setYouTubeLiveEnabled(boolean enabled) {
        put("youtube_live", enabled);
    }

    public static boolean isTwitchLiveEnabled() {
        return get("twitch_live", true);
    }

    public static void setTwitchLiveEnabled(boolean enabled) {
        put("twitch_live", enabled);
    }

    public static void setDeviceMatched(boolean matched) {
        put("device_matched", matched);
    }

    // Mobile data prompts.

    public static boolean isMobileDialogShown() {
        return get("mobile_dialog_shown", false);
    }

    public static void setMobileDialogShown(boolean shown) {
        put("mobile_dialog_shown", shown);
    }

    public static void setMobileDataAllowed(boolean allowed) {
        setMobileDialogShown(allowed);
    }

    /**
     * 1 when the user chose to go on over mobile data.
     */
    public static int getMobileDialogChoice() {
        return get("mobile_dialog_choice", 0);
    }

    public static void setMobileDialogChoice(int choice) {
        put("mobile_dialog_choice", choice);
    }

    public static void setNetworkDialogState(int choice) {
        setMobileDialogChoice(choice);
    }

    public static boolean hasShownMobileDialog() {
        return get("live_mobile_dialog_shown", false);
    }

    public static void setMobileNetworkAllowed(boolean allowed) {
        put("live_mobile_dialog_shown", allowed);
    }

    public static void setSkipMobileWarning(boolean skip) {
        put("live_mobile_dialog_shown", skip);
    }

    public static int getLastMobileChoice() {
        return get("live_mobile_choice", 0);
    }

    public static void setLastMobileChoice(int choice) {
        put("live_mobile_choice", choice);
    }

    public static void setMobileNetworkChoice(int choice) {
        setLastMobileChoice(choice);
    }

    // Accounts.

    public static String getAccount() {
        return get("youtube_account", (String) null);
    }

    public static String getYoutubeAccountName() {
        return getAccount();
    }

    public static void saveSignInAccount(String account) {
        put("youtube_account", account);
    }

    public static boolean isYoutubeLogoutEnabled() {
        return getAccount() != null;
    }

    public static void saveUserId(String id) {
        put("youtube_user_id", id);
    }

    public static String getUserId() {
        return get("youtube_user_id", (String) null);
    }

    public static String getYoutubeAvatarUrl() {
        return get("youtube_avatar", (String) null);
    }

    public static void setYoutubeAvatarUrl(String url) {
        put("youtube_avatar", url);
    }

    public static String getEmbedStateKey() {
        return get("embed_state_key", (String) null);
    }

    public static String getFacebookToken() {
        return get("facebook_token", (String) null);
    }

    public static void setFacebookToken(String token) {
        put("facebook_token", token);
    }

    public static void setFacebookUserName(String name) {
        put("facebook_user_name", name);
    }

    public static String getPlatformId() {
        return get("facebook_platform_id", (String) null);
    }

    public static String getStoredAccessToken() {
        return get("twitch_avatar", (String) null);
    }

    public static void setDisplayName(String name) {
        put("twitch_display_name", name);
    }

    public static String getDisplayName() {
        return get("twitch_display_name", (String) null);
    }

    public static void saveUserName(String name) {
        put("twitch_user_name", name);
    }

    public static void setAvatarUrl(String url) {
        put("twitch_avatar", url);
    }

    // Music.

    public static void setLastMusicName(String name) {
        put("last_music_name", name);
    }

    public static void setSelectedMusicName(String name) {
        put("selected_music_name", name);
    }

    public static long getAudioDuration(String fileName) {
        return get("audio_duration_" + fileName, 0L);
    }
}
