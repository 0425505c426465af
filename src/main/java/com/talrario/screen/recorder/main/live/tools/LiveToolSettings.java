/*
 * Stores the live tools' state in one private SharedPreferences file and exposes it through typed
 * static getters and setters. That state covers the linked account and session secret, donation
 * and goal options, overlay positions, VIP request progress and the embed flag. Each setter opens
 * its own editor and calls apply(), so the write reaches disk in the background while later
 * getters already see the new value. Overlay positions are kept as x/y screen fractions. When
 * nothing is stored, their defaults come from the screen size and dimension resources.
 * clearLiveToolSettings removes the account-related keys and, if a session secret existed, sends a
 * logout request with it.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;
import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.tools.donate.BaseResponse;
import com.talrario.screen.recorder.main.live.tools.donate.DonateApi;
import com.talrario.screen.recorder.main.live.tools.donate.Game;
import com.talrario.screen.recorder.main.live.tools.donate.PaypalInfo;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.Arrays;
import java.util.List;

public final class LiveToolSettings {

    /**
     * Assigned once in the static block below; every accessor in this class reads or writes
     * through it.
     */
    private static SharedPreferences prefs;

    /**
     * Keys removed by clearLiveToolSettings. The entries are literal-initialised static final
     * Strings, i.e. compile-time constants, so they already hold their values even though they are
     * declared further down. Goal, position, VIP status and flag keys are not listed, so they
     * survive a clear.
     */
    private static final List<String> clearableKeys = Arrays.asList(
            LiveToolSettings.K_AUTH,
            LiveToolSettings.K_ACCOUNT_ALIAS,
            LiveToolSettings.K_MIN_DONATION_AMOUNT,
            LiveToolSettings.K_ACCOUNT_EMAIL,
            LiveToolSettings.KEY_CHANNEL_ID,
            LiveToolSettings.KEY_OPEN_ID,
            LiveToolSettings.KEY_VIP_EMAIL,
            LiveToolSettings.KEY_VIP_OFTEN_PLAY_ID,
            LiveToolSettings.KEY_VIP_OFTEN_PLAY_NAME,
            LiveToolSettings.KEY_VIP_NOTES,
            LiveToolSettings.KEY_VIP_FB_ACCOUNT,
            LiveToolSettings.KEY_PREF_LIVE_EMBED
    );

    static {
        // Runs when the class is first used, so the application context must already be available
        // by then.
        prefs = RecorderApplication.getAppContext().getSharedPreferences("sp_live_tools", Context.MODE_PRIVATE);
    }

    private static final String K_AUTH                   = "key_ssudb";

    private static final String K_ACCOUNT_ALIAS          = "k_rdlu";
    private static final String K_ACTIVATION_STATUS      = "k_adutld";
    private static final String K_ACCOUNT_EMAIL          = "k_pea";
    private static final String K_MIN_DONATION_AMOUNT    = "k_min_donation_amount";
    private static final String K_DONATION_OVER_SCREEN   = "donation_over_screen";
    private static final String K_SUBSCRIPTION_OVER_SCREEN= "subscription_over_screen";

    private static final String K_DONATION_GOAL_ENABLE   = "donation_goal_enable";
    private static final String K_DONATION_GOAL_AMOUNT   = "donation_goal_amount";
    private static final String K_SUB_GOAL_ENABLE        = "sub_goal_enable";
    private static final String K_SUB_GOAL_AMOUNT        = "sub_goal_amount";

    private static final String K_SECONDARY_LAND_POINT   = "k_rilbsl";
    private static final String K_SECONDARY_PORT_POINT   = "k_rilbsp";

    private static final String KEY_OPEN_ID              = "key_open_id";
    private static final String KEY_CHANNEL_ID           = "key_channel_id";

    private static final String RILI_S_L                 = "k_rilusl";
    private static final String RILI_S_P                 = "k_rilusp";

    private static final String GOALL                 = "k_goall";
    private static final String GOALP                 = "k_goalp";

    private static final String KEY_PREF_LIVE_EMBED       = "key_live_embed";
    private static final String KEY_LIVE_EMBED_ERROR_SHOW = "key_live_embed_error_showed";


    private static int cachedValue;

    public static int getMinDonationAmount() {
        // A missing value defaults to 1, and the read is clamped to 1..10 as well. A stored 0
        // comes back as 1 and a stored 25 as 10.
        int anInt = prefs.getInt(K_MIN_DONATION_AMOUNT, 1);
        if (anInt < 1) anInt = 1;
        else if (anInt > 10) anInt = 10;
        return anInt;
    }

    /**
     * Only saveUserInfo calls this here; it clamps the same way before storing, e.g. 15 is saved
     * as 10.
     */
    private static void setMinDonationAmount(int minDonationAmount) {
        if (minDonationAmount < 1) minDonationAmount = 1;
        else if (minDonationAmount > 10) minDonationAmount = 10;
        prefs.edit().putInt(K_MIN_DONATION_AMOUNT, minDonationAmount).apply();
    }

    private static final String M_S_U = "key_show_donation_to_user";

    public static boolean isShowDonationToUser() {
        return prefs.getBoolean(M_S_U, true);
    }

    public static void setShowDonationToUser(boolean isShow) {
        // DonationStatus is updated before the flag is persisted, so that component matches the
        // stored value.
        com.talrario.screen.recorder.main.donation.goal.DonationStatus.setEnabled(isShow);
        prefs.edit().putBoolean(M_S_U, isShow).apply();
    }

    public static final String M_S_A = "key_show_donation_to_anchor";

    /**
     * Private; it is only read as part of the default in isLiveNotificationEnabled.
     */
    private static boolean isShowDonationToAnchor() {
        return prefs.getBoolean(M_S_A, true);
    }

    public static final String S_T_D = "k_top_max_donation";

    public static boolean isTopMaxDonation() {
        return prefs.getBoolean(S_T_D, true);
    }

    public static void setTopMaxDonation(boolean isOn) {
        prefs.edit().putBoolean(S_T_D, isOn).apply();
    }

    private static final String K_LRG = "k_lrg";

    /**
     * Defaults to false. enableLrg can only set it to true, and clearLiveToolSettings writes the
     * current value back.
     */
    public static boolean isLrgEnabled() {
        return prefs.getBoolean(K_LRG, false);
    }

    public static  void enableLrg(){
        prefs.edit().putBoolean(K_LRG,true).apply();
    }

    private static final String K_LRIDGS = "k_lridgs";

    /**
     * Defaults to false and can only be switched on here; its key is not among the cleared keys.
     */
    public static boolean isLridgsEnabled() {
        return prefs.getBoolean(K_LRIDGS, false);
    }

    public static  void enableLridgs(){
        prefs.edit().putBoolean(K_LRIDGS,true).apply();
    }

    private static void putPointPref(String key, PointF point) {
        // Both coordinates are written in one edit, under key + "_x" and key + "_y", so they are
        // applied together.
        prefs.edit().putFloat(key + "_x", point.x).putFloat(key + "_y", point.y).apply();
    }

    private static PointF getPointPref(String key, float defaultX, float defaultY) {
        // Each coordinate falls back on its own default if its entry is absent.
        float xPercent = prefs.getFloat(key + "_x", defaultX);
        float yPercent = prefs.getFloat(key + "_y", defaultY);
        return new PointF(xPercent, yPercent);
    }

    /**
     * 主面板 横屏位置
     */
    public static void setPrimaryLandscapePosition(PointF point) {
        putPointPref(RILI_S_L, point);
    }

    /**
     * 主面板 横屏位置
     */
    public static PointF getPrimaryLandscapePosition() {
        // The default is recomputed from the screen on every call, even when a stored position
        // will be returned.
        final PointF point = computeDefaultPosition();
        return getPointPref(RILI_S_L, point.x, point.y);
    }

    /**
     * 主面板 设置竖屏位置
     */
    public static void setPrimaryPortraitPosition(PointF point) {
        putPointPref(RILI_S_P, point);
    }

    /**
     * 主面板 获取竖屏位置
     */
    public static PointF getPrimaryPortraitPosition() {
        // Uses the same default as the landscape getter, because computeDefaultPosition ignores
        // orientation.
        final PointF point = computeDefaultPosition();
        return getPointPref(RILI_S_P, point.x, point.y);
    }

    /**
     * 小气泡 横屏位置
     */
    public static void setSecondaryLandscapePosition(PointF point) {
        putPointPref(K_SECONDARY_LAND_POINT, point);
    }

    /**
     * 小气泡 横屏位置
     */
    public static PointF getSecondaryLandscapePosition() {
        // The default comes from landscape spans and the landscape top dimension.
        final PointF point = computeBubblePosition(true);
        return getPointPref(K_SECONDARY_LAND_POINT, point.x, point.y);
    }

    /**
     * 小气泡 设置竖屏位置
     */
    public static void setSecondaryPortraitPosition(PointF point) {
        putPointPref(K_SECONDARY_PORT_POINT, point);
    }

    /**
     * 小气泡 获取竖屏位置
     */
    public static PointF getSecondaryPortraitPosition() {
        // The default comes from portrait spans and the portrait top dimension.
        final PointF point = computeBubblePosition(false);
        return getPointPref(K_SECONDARY_PORT_POINT, point.x, point.y);
    }

    private static PointF computeDefaultPosition() {
        Context context = RecorderApplication.getAppContext().getApplicationContext();
        // 获取屏幕宽高
        int w = ScreenUtils.getScreenWidth(context);
        int h = ScreenUtils.getScreenHeight(context);
        // Always treats the long side as the width, i.e. a landscape frame, whatever the current
        // orientation.
        int xSpan = Math.max(w, h);
        int ySpan = Math.min(w, h);
        Resources resources = context.getResources();
        int leftRight = resources.getDimensionPixelOffset(R.dimen.durec_live_reward_guidance_bubble_margin_left);
        int offset = resources.getDimensionPixelOffset(R.dimen.durec_live_reward_guidance_bubble_margin_top);
        // The 1.0f factor forces float division; integer division would yield 0 whenever the
        // margin is smaller than the span. With a 2340x1080 screen and a 27 px margin, x = 27 /
        // 2340 ≈ 0.0115.
        float anchorX = leftRight / (xSpan * 1.0f);
        float anchorY = offset / (ySpan * 1.0f);
        return new PointF(anchorX, anchorY);
    }

    /**
     * 小气泡 默认位置
     *
     * @param isLand      是否横屏
     */
    private static PointF computeBubblePosition(boolean isLand) {
        final Context context = RecorderApplication.getAppContext().getApplicationContext();
        // 获取屏幕宽高
        int w = ScreenUtils.getScreenWidth(context);
        int h = ScreenUtils.getScreenHeight(context);
        int xSpan;
        int ySpan;
        // Orientation decides which screen side counts as the width and which as the height.
        if (isLand) {
            xSpan = Math.max(w, h);
            ySpan = Math.min(w, h);
        } else {
            xSpan = Math.min(w, h);
            ySpan = Math.max(w, h);
        }
        Resources resources = context.getResources();
        int leftRight = resources.getDimensionPixelOffset(R.dimen.durec_live_reward_guidance_bubble_margin_left);
        int offset;
        // The top offset uses a separate landscape dimension, while portrait reuses the primary
        // panel's top margin.
        if (isLand) {
            offset = resources.getDimensionPixelOffset(R.dimen.durec_live_reward_guidance_bubble_anchor_land_top);
        } else {
            offset = resources.getDimensionPixelOffset(R.dimen.durec_live_reward_guidance_bubble_margin_top);
        }
        // For a portrait 1080x2340 screen and a 30 px left margin, x = 30 / 1080 ≈ 0.0278, and y
        // is the top offset divided by 2340.
        float anchorX = leftRight * 1.0f / xSpan;
        float anchorY = offset * 1.0f / ySpan;
        return new PointF(anchorX, anchorY);
    }

    private static final String KEY_ENABLE_DONATION = "key_enable_donation";

    public static String getLinkedAccount() {
        // An empty string means no linked account; isLiveSetupComplete treats it that way.
        return prefs.getString(K_ACCOUNT_EMAIL, "");
    }

    public static String getLinkedAccountName() {
        return prefs.getString(K_ACCOUNT_ALIAS, "");
    }

    static void setSessionSecret(String sessionSecret) {
        // Null or empty input is stored as "", so getSessionSecret returns "" rather than null.
        // The interceptor and clearLiveToolSettings then see no session.
        if (TextUtils.isEmpty(sessionSecret)) sessionSecret = "";
        prefs.edit().putString(K_AUTH, sessionSecret).apply();
    }

    public static String getSessionSecret() {
        return prefs.getString(K_AUTH, "");
    }

    public static void saveUserInfo(PaypalInfo info) {
        // The minimum amount goes through the clamping setter in its own edit. info must be
        // non-null.
        setMinDonationAmount(info.minRewardAmount);
        prefs.edit()
                .putString(KEY_USER_ID, info.userId)
                .putString(KEY_ACCOUNT_TYPE, info.accountType)
                .putString(K_ACCOUNT_EMAIL, info.email)
                .putString(K_ACCOUNT_ALIAS, info.donateUrl)
                .putBoolean(KEY_ENABLE_DONATION, info.isDonatable())
                .apply();
    }

    public static void clearLinkedAccount() {
        // Only the email is blanked; alias and session secret remain. isLiveSetupComplete still
        // returns false afterwards because the email is empty.
        prefs.edit().putString(K_ACCOUNT_EMAIL, "").apply();
    }

    public static void resetDonationState() {
        // Removing the two keys lets them read as their defaults again: goal off and donation
        // enabled. The show-to-user flag is written directly, without the DonationStatus call that
        // setShowDonationToUser makes.
        prefs.edit().remove(K_DONATION_GOAL_ENABLE)
                .remove(KEY_ENABLE_DONATION)
                .putBoolean(M_S_U, false)
                .apply();
    }

    private static final String KEY_USER_ID = "key_userId";

    public static String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    private static final String KEY_ACCOUNT_TYPE = "key_accountType";

    public static String getOpenId() {
        return prefs.getString(KEY_OPEN_ID, "");
    }

    static void setOpenId(String openId) {
        prefs.edit().putString(KEY_OPEN_ID, openId).apply();
    }

    public static String getChannelId() {
        return prefs.getString(KEY_CHANNEL_ID, "");
    }

    public static void setChannelId(String channelId) {
        prefs.edit().putString(KEY_CHANNEL_ID, channelId).apply();
    }

    public static int getDonationBubbleSize(Context context) {
        int w = ScreenUtils.getScreenWidth(context);
        int h = ScreenUtils.getScreenHeight(context);
        // Uses 40% of the longer side, truncated: on a 2340x1080 screen the bubble is 936 px.
        int screenSize = Math.max(w, h);
        return (int) (screenSize * 0.4f);
    }

    public static int getDonationComponentHeight(Context context) {
        Resources resources = context.getResources();
        return resources.getDimensionPixelOffset(R.dimen.live_tool_donation_component_height);
    }

    public static void setAdUnlocked(boolean enabled) {
        prefs.edit().putBoolean(K_ACTIVATION_STATUS, enabled).apply();
    }

    public static boolean isAdUnlocked() {
        // Defaults to true, so only an explicit false counts as locked.
        return prefs.getBoolean(K_ACTIVATION_STATUS, true);
    }

    public static boolean isLiveSetupComplete() {
        // Setup counts as complete only when the session secret, email and alias are all non-empty
        // and the unlock flag is not false.
        boolean hasAuth    = !TextUtils.isEmpty(prefs.getString(K_AUTH, ""));
        boolean isUnlocked = prefs.getBoolean(K_ACTIVATION_STATUS, true);
        boolean hasEmail   = !TextUtils.isEmpty(prefs.getString(K_ACCOUNT_EMAIL, ""));
        boolean hasAlias   = !TextUtils.isEmpty(prefs.getString(K_ACCOUNT_ALIAS, ""));
        return hasAuth && isUnlocked && hasEmail && hasAlias;
    }

    public static void clearLiveToolSettings(){
        // The session secret is read before the loop because K_AUTH is among the removed keys; the
        // logout below needs the old value.
        boolean isRrgEnabled = isLrgEnabled();
        String sessionSecret = getSessionSecret();
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : clearableKeys) {
            editor.remove(key);
        }
        // K_LRG is written back with the value read before the loop, in the same editor as the
        // removals.
        editor.putBoolean(K_LRG,isRrgEnabled).apply();
        if(!TextUtils.isEmpty(sessionSecret)){
            // Logout is only sent when a secret existed. It is enqueued asynchronously with a
            // callback from BaseResponse, while the local keys are already cleared.
            ApiClient.getService(DonateApi.class)
                    .logout(sessionSecret)
                    .enqueue(BaseResponse.emptyCallback);
        }
    }

    public static String unsupportedCall(int type) {
        Logger.fail("could not call this in current package");
        return null;
    }

    public static int getCachedValue() {
        return cachedValue;
    }

    public static void setDonationGoalAmount(float donationGoalAmount) {
        prefs.edit().putFloat(K_DONATION_GOAL_AMOUNT, donationGoalAmount).apply();
    }

    public static void setSubGoalAmount(int anInt) {
        prefs.edit().putInt(K_SUB_GOAL_AMOUNT, anInt).apply();
    }

    public static float getDonationGoalAmount() {
        // The defaults are a donation goal of 10.0 and a subscription goal of 20 when nothing is
        // stored.
        return prefs.getFloat(K_DONATION_GOAL_AMOUNT, 10.f);
    }

    public static int getSubGoalAmount() {
        return prefs.getInt(K_SUB_GOAL_AMOUNT, 20);
    }

    public static void setDonationGoalEnabled(boolean enabled) {
        prefs.edit().putBoolean(K_DONATION_GOAL_ENABLE, enabled).apply();
    }

    public static boolean isDonationGoalEnabled() {
        return prefs.getBoolean(K_DONATION_GOAL_ENABLE, false);
    }

    public static void setDonationOverScreen(boolean enabled) {
        prefs.edit().putBoolean(K_DONATION_OVER_SCREEN, enabled).apply();
    }

    public static void setSubscriptionOverScreen(boolean enabled) {
        prefs.edit().putBoolean(K_SUBSCRIPTION_OVER_SCREEN, enabled).apply();
    }

    public static boolean isDonationOverScreen() {
        return prefs.getBoolean(K_DONATION_OVER_SCREEN, true);
    }

    public static boolean isSubscriptionOverScreen() {
        return prefs.getBoolean(K_SUBSCRIPTION_OVER_SCREEN, true);
    }

    public static void setSubGoalEnabled(boolean enabled) {
        prefs.edit().putBoolean(K_SUB_GOAL_ENABLE, enabled).apply();
    }

    public static boolean isSubGoalEnabled() {
        return prefs.getBoolean(K_SUB_GOAL_ENABLE, false);
    }

    public static PointF getGoalLandscapePosition() {

        // Unlike the panel and bubble, the goal widget falls back to a fixed 10% / 10% of the
        // screen.
        return getPointPref(GOALL, 0.1f, 0.1f);
    }

    public static PointF getGoalPortraitPosition() {

        return getPointPref(GOALP, 0.1f, 0.1f);
    }

    public static void setGoalPortraitPosition(PointF point) {
         putPointPref(GOALP, point);
    }

    public static void setGoalLandscapePosition(PointF point) {
        putPointPref(GOALL, point);
    }

    public static boolean isDonationEnabled() {
        // Reads true until saveUserInfo stores the account's donatable state, and again after
        // resetDonationState removes it.
        return prefs.getBoolean(KEY_ENABLE_DONATION, true);
    }

    public static final String KEY_LIVE_NOTIFICATION = "key_live_noti";

    public static void setLiveNotificationEnabled(boolean isEnabled) {
        prefs.edit().putBoolean(KEY_LIVE_NOTIFICATION, isEnabled).apply();
    }

    public static boolean isLiveNotificationEnabled() {
        // The default applies only while nothing is stored. Because the anchor flag itself
        // defaults to true, an untouched install reads true.
        return prefs.getBoolean(KEY_LIVE_NOTIFICATION,
                LiveSettings.getInstance().isSendNotification() || isShowDonationToAnchor());
    }

    private static final String KEY_VIP_STATUS                = "key_vip_status";
    private static final String KEY_VIP_EMAIL                 = "key_vip_email";
    private static final String KEY_VIP_REJECT_TIME           = "key_vip_reject_ts";
    private static final String KEY_VIP_TOAST_CHECK_COUNT     = "key_vip_toast_check_count";
    private static final String KEY_REQUEST_VIP_CLICKED       = "key_request_vip_clicked";
    private static final String KEY_REQUEST_VIP_SENT_OUT      = "key_request_vip_send_out";
    private static final String KEY_VIP_GRANTED_TIPS_SHOWED   = "key_vip_granted_tips_showed";
    private static final String KEY_VIP_GRANT_FAILED_TIPS_SHOWED = "key_vip_grant_failed_tips_showed";
    private static final String KEY_VIP_GUIDE_APPLIED         = "key_vip_guide_applied";
    private static final String KEY_VIP_OFTEN_PLAY_ID         = "key_vip_often_play_id";
    private static final String KEY_VIP_OFTEN_PLAY_NAME       = "key_vip_often_play_name";
    private static final String KEY_VIP_NOTES                 = "key_vip_notes";
    private static final String KEY_VIP_FB_ACCOUNT            = "key_vip_fb_account";

    public static boolean isVipActive() {
        // Only a stored status of 3 counts as active; the default of 1 means inactive until a
        // status is saved.
        return prefs.getInt(KEY_VIP_STATUS, 1) == 3;
    }

    public static void setVipStatus(int status) {
        prefs.edit().putInt(KEY_VIP_STATUS, status).apply();
    }

    public static void setVipRejectTimestamp(long timestamp) {
        prefs.edit().putLong(KEY_VIP_REJECT_TIME, timestamp).apply();
    }

    public static long getVipRejectTimestamp() {
        return prefs.getLong(KEY_VIP_REJECT_TIME, 0);
    }

    public static int getVipStatus() {
        return prefs.getInt(KEY_VIP_STATUS, 1);
    }

    public static void markRequestVipClicked() {
        prefs.edit().putBoolean(KEY_REQUEST_VIP_CLICKED, true).apply();
    }

    public static boolean isRequestVipClicked() {
        return prefs.getBoolean(KEY_REQUEST_VIP_CLICKED, false);
    }

    public static void incrementVipToastCheckCount() {
        // The count goes 0 → 1 → 2 → 3 and then stays at 3, because a count above 2 is not
        // incremented.
        int count = prefs.getInt(KEY_VIP_TOAST_CHECK_COUNT, 0);
        if (count <= 2) {
            prefs.edit().putInt(KEY_VIP_TOAST_CHECK_COUNT, count + 1).apply();
        }
    }

    public static boolean isVipToastCheckAtLimit() {
        return prefs.getInt(KEY_VIP_TOAST_CHECK_COUNT, 0) == 2;
    }

    public static boolean isRequestVipSentOut() {
        return prefs.getBoolean(KEY_REQUEST_VIP_SENT_OUT, false);
    }

    public static void markRequestVipSentOut() {
        prefs.edit().putBoolean(KEY_REQUEST_VIP_SENT_OUT, true).apply();
    }

    public static boolean isVipGrantedTipsShown() {
        return prefs.getBoolean(KEY_VIP_GRANTED_TIPS_SHOWED, false);
    }

    public static void markVipGrantedTipsShown() {
        prefs.edit().putBoolean(KEY_VIP_GRANTED_TIPS_SHOWED, true).apply();
    }

    public static boolean isVipGrantFailedTipsShown() {
        return prefs.getBoolean(KEY_VIP_GRANT_FAILED_TIPS_SHOWED, false);
    }

    public static void setVipGrantFailedTipsShown(boolean isShown) {
        prefs.edit().putBoolean(KEY_VIP_GRANT_FAILED_TIPS_SHOWED, isShown).apply();
    }

    public static void markVipGuideApplied() {
        prefs.edit().putBoolean(KEY_VIP_GUIDE_APPLIED, true).apply();
    }

    public static boolean isVipGuideApplied() {
        return prefs.getBoolean(KEY_VIP_GUIDE_APPLIED, false);
    }

    public static String getVipEmail() {
        // Until an email is saved, this falls back to the current account from LiveSettings.
        return prefs.getString(KEY_VIP_EMAIL, LiveSettings.getInstance().getCurrentAccount());
    }

    public static void setVipEmail(String email) {
        prefs.edit().putString(KEY_VIP_EMAIL, email).apply();
    }

    public static void saveOftenPlayChannel(Game channel) {
        // channel must be non-null; its id and name are kept as two separate strings.
        prefs.edit()
                .putString(KEY_VIP_OFTEN_PLAY_ID, channel.gameId)
                .putString(KEY_VIP_OFTEN_PLAY_NAME, channel.gameName)
                .apply();
    }

    public static Game getOftenPlayChannel() {
        String id   = prefs.getString(KEY_VIP_OFTEN_PLAY_ID, "");
        String name = prefs.getString(KEY_VIP_OFTEN_PLAY_NAME, "");
        // Returns null unless both id and name are non-empty, so a partly saved pair reads as no
        // channel.
        return (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) ? new Game(id, name) : null;
    }

    public static void setVipNotes(String notes) {
        prefs.edit().putString(KEY_VIP_NOTES, notes).apply();
    }

    public static String getVipNotes() {
        return prefs.getString(KEY_VIP_NOTES, "");
    }

    public static String getVipFbAccount() {
        return prefs.getString(KEY_VIP_FB_ACCOUNT, "");
    }

    public static void setVipFbAccount(String account) {
        prefs.edit().putString(KEY_VIP_FB_ACCOUNT, account).apply();
    }

    public static void setLiveEmbedEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_PREF_LIVE_EMBED, enabled).apply();
    }

    public static boolean isLiveEmbedEnabled() {
        // Defaults to true; the key is among the cleared keys, so a clear turns it back on.
        return prefs.getBoolean(KEY_PREF_LIVE_EMBED, true);
    }

    public static boolean isLiveEmbedErrorShown() {
        return prefs.getBoolean(KEY_LIVE_EMBED_ERROR_SHOW, false);
    }

    public static void setLiveEmbedErrorShown(boolean shown) {
        prefs.edit().putBoolean(KEY_LIVE_EMBED_ERROR_SHOW, shown).apply();
    }
}
