/*
 * Turns live-streaming screen actions, sign-ins, connection results and donation settings into
 * analytics calls. Each public static method fixes an event name, may join its arguments into one
 * underscore-separated label, and hands both to one static AnalyticsReporter method. The class has
 * no fields, and no method relies on another having run first, so callers may use them in any
 * order. Apart from AnalyticsReporter, the only outside state read is the LiveSettings singleton,
 * when a payment-account submission succeeds. Errors go to reportError with a joined label and the
 * Throwable.
 */
package com.talrario.screen.recorder.main.live.common.analytics;

import android.os.Bundle;

import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.report.AnalyticsReporter;

/**
 * Static helpers that name analytics events. Label, flagged and value events all use the category
 * "live_details". Bundle events carry only an event name and a Bundle. The label, flagged and
 * value methods call AnalyticsReporter.getInstance() before reporting. The reportKeyEvent and
 * reportBundleEvent methods further down make no such call themselves.
 */
public final class LiveEventReporter {
    /**
     * Shares the event name live_window_click with reportLiveNotiClick. Only the label, window
     * here and noti there, tells the two entry points apart in reports.
     */
    public static void reportLiveWindowClick() {
        // The returned instance is not kept. The report call that follows is made statically on
        // the class, a pattern most methods in this class repeat.
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_window_click", "window");
    }

    public static void reportLiveNotiClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_window_click", "noti");
    }

    /**
     * The source string becomes the label unchanged. A null source is forwarded as a null label,
     * not turned into text.
     */
    public static void reportLiveLogin(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_login", source);
    }

    /**
     * Every reportFlaggedEvent call in this class passes true as its fourth argument, so the flag
     * never varies between events.
     */
    public static void reportLiveLoginSuccess(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_login_suc", source, true);
    }

    public static void reportLiveLoginFail(String source, String reason) {
        // Java string concatenation writes null as the text null. For example, source google with
        // reason timeout gives google_timeout, and a null reason gives google_null.
        String label = source + "_" + reason;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_login_fail", label, true);
    }

    /**
     * This method and the two after it report a three-step sequence, ytb_rp, ytb_rp_fail and
     * ytb_rp_suc, all with a null label, so only the event name carries information.
     */
    public static void reportYoutubeRp() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "ytb_rp", null);
    }

    public static void reportYoutubeRpFail() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "ytb_rp_fail", null);
    }

    public static void reportYoutubeRpSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "ytb_rp_suc", null);
    }

    public static void reportLiveNoVeri() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_no_veri", null);
    }

    public static void reportNoVeriConfirm() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "no_veri_confirm", null);
    }

    /**
     * This is the only verification-success event without a platform prefix. The facebook and
     * twitch variants below use their own event names instead of a label.
     */
    public static void reportLiveVeriSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_veri_suc", null, true);
    }

    public static void reportFacebookVeriSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "facebook_veri_suc", null, true);
    }

    public static void reportFacebookVeriFail() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "facebook_veri_fail", null, true);
    }

    public static void reportLiveSettings(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_settings", source);
    }

    public static void reportLiveTitleClose(String source, boolean isCancel) {
        // The boolean picks the suffix. Source menu with isCancel true gives menu_cancel, and with
        // false gives menu_close.
        String label = source + "_" + (isCancel ? "cancel" : "close");
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_title_close", label);
    }

    /**
     * The label is the title text itself, so every distinct title becomes a distinct label value.
     */
    public static void reportLiveTitle(String title) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_title", title);
    }

    public static void reportLiveDescription(String description) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_description", description);
    }

    public static void reportLiveStartClick(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_start_click", source);
    }

    public static void reportConnectYoutubeSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "connect_youtube_suc", null, true);
    }

    /**
     * The reason is sent as the label as given. The success counterpart above sends a null label.
     */
    public static void reportConnectYoutubeFail(String reason) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "connect_youtube_fail", reason, true);
    }

    public static void reportConnectFacebookSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "connect_facebook_suc", null, true);
    }

    public static void reportConnectFacebookFail(String reason) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "connect_facebook_fail", reason, true);
    }

    /**
     * The label joins the mode with two width-by-height pairs. For example, type hd with 1280,
     * 720, 30, 1 gives hd_1280x720_30x1.
     */
    public static void reportLiveResolution(String type, int width, int height, int fpsWidth, int fpsHeight) {
        StringBuilder builder = new StringBuilder();
        builder.append(type);
        builder.append("_");
        // StringBuilder.append(int) writes decimal text, so negative values keep their minus sign,
        // as in hd_-1x720_30x1.
        builder.append(width);
        builder.append("x");
        builder.append(height);
        builder.append("_");
        builder.append(fpsWidth);
        builder.append("x");
        builder.append(fpsHeight);
        String label = builder.toString();
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_resolution", label, true);
    }

    public static void reportLivePrivacy(String platform, String privacy) {
        // Both parts are joined even if one is null. Platform null with privacy public gives
        // null_public.
        String label = platform + "_" + privacy;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_privacy", label, true);
    }

    /**
     * The target comes before the channel in the label, so swapping the arguments changes the
     * reported value.
     */
    public static void reportShareLive(String target, String channel) {
        String label = target + "_" + channel;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "share_live", label);
    }

    public static void reportLiveLogout(String platform) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_logout", platform);
    }

    public static void reportLiveLogoutConfirm(String platform) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_logout_confirm", platform);
    }

    public static void reportLogoutYoutube() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "logout_youtube", null);
    }

    public static void reportLogoutYoutubeConfirm() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "logout_youtube_confirm", null);
    }

    public static void reportLiveRetry(String retryInfo) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_retry", retryInfo);
    }

    public static void reportLiveNoWifi(String platform) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_nowifi", platform);
    }

    public static void reportLiveNoWifiOk(String platform) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_nowifi_ok", platform);
    }

    public static void reportLiveNoWifiCancel(String platform) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_nowifi_cancel", platform);
    }

    public static void reportLiveStartTrue(String platform) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_start_true", platform, true);
    }

    /**
     * Reason and detail are joined as reason_detail and sent as a flagged event, so the same
     * reason with different details yields separate labels.
     */
    public static void reportLiveState(String reason, String detail) {
        String label = reason + "_" + detail;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_state", label, true);
    }

    /**
     * The platform is the label and the duration goes through reportValueEvent as a long. This
     * method does not convert the duration into any unit.
     */
    public static void reportLiveDuration(String platform, long duration) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportValueEvent("live_details", "live_duration", platform, duration);
    }

    public static void reportLiveStop(String stage) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_stop", stage);
    }

    public static void reportLiveFinish(String platform) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_finish", platform, true);
    }

    public static void reportLiveCommentOpen(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_comment_open", source);
    }

    public static void reportLiveCommentClose(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_comment_close", source);
    }

    public static void reportLiveCommentsShow(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_comments_show", source);
    }

    public static void reportLiveCameraOpen(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_camera_open", source);
    }

    public static void reportLiveCameraClose(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_camera_close", source);
    }

    public static void reportLiveTools(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_tools", source);
    }

    public static void reportLiveInfoOpen(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_info_open", source);
    }

    public static void reportLiveInfoClose(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_info_close", source);
    }

    public static void reportLiveAudioOpen(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_audio_open", source);
    }

    public static void reportLiveAudioClose(String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_audio_close", source);
    }

    /**
     * The link itself ends up inside the label, after the platform and an underscore.
     */
    public static void reportLiveLink(String platform, String link) {
        String label = platform + "_" + link;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_link", label, true);
    }

    public static void reportLiveVisitors(String platform, int count) {
        // The int is appended as text. Platform p with count 0 gives p_0, and a count of 1500
        // gives p_1500, so each count is its own label.
        String label = platform + "_" + count;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_visitors", label, true);
    }

    public static void reportLiveComments(String platform, int count) {
        String label = platform + "_" + count;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_comments", label, true);
    }

    /**
     * Same platform_number label shape as the visitor and comment counts above, under the event
     * live_quota.
     */
    public static void reportLiveQuota(String platform, int quota) {
        String label = platform + "_" + quota;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "live_quota", label, true);
    }

    /**
     * Not a categorized event. Tag and detail are joined as tag_detail and passed with the
     * Throwable to reportError. For example, tag rtmp with detail connect gives rtmp_connect.
     */
    public static void reportErrorWithDetail(String tag, String detail, Throwable throwable) {
        String label = tag + "_" + detail;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportError(label, throwable);
    }

    public static void reportLiveGuideShow() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_guide_show", null);
    }

    public static void reportLiveGuideNext(String step) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_guide_next", step);
    }

    /**
     * String.valueOf(int) never yields null, so this label is always present. Step 3 gives the
     * label 3, unlike reportLiveGuideNext, which takes the step as a String.
     */
    public static void reportLiveGuideSkip(int step) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_guide_skip", String.valueOf(step));
    }

    public static void reportLiveGuideEnd() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_guide_end", null);
    }

    public static void reportLivePrivacyChange() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_privacy_change", null);
    }

    public static void reportLiveAddGroup() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_add_group", null);
    }

    public static void reportGroupNameEnter() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "group_name_enter", null);
    }

    public static void reportGroupSearch() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "group_search", null);
    }

    /**
     * The position arrives as a String and is sent as the label untouched. No numeric formatting
     * happens here.
     */
    public static void reportGroupResultClick(String position) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "group_result_click", position);
    }

    public static void reportGroupSearchNoResult() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "group_search_noresult", null);
    }

    public static void reportConnectTwitchSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "connect_twitch_suc", null, true);
    }

    /**
     * The key parameter is used only as the label of the flagged failure event.
     */
    public static void reportConnectTwitchFail(String key) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "connect_twitch_fail", key, true);
    }

    public static void reportTwitchVeriSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "twitch_veri_suc", null, true);
    }

    public static void reportTwitchVeriFail(String reason) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "twitch_veri_fail", reason, true);
    }

    /**
     * Reported as a flagged event under twitch_api_error, with the key as its label.
     */
    public static void reportTwitchApiError(String key) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_details", "twitch_api_error", key, true);
    }

    public static void reportLiveInterrupt(String reason) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_interrupt", reason);
    }

    public static void reportLiveReconStart(String platform) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_recon_start", platform);
    }

    /**
     * Uses the same event name, live_recon_suc, as the method below. That one sends it as a value
     * event carrying a duration, while this one sends only a label.
     */
    public static void reportLiveReconSuccess(String platform) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_recon_suc", platform);
    }

    /**
     * The platform is the label and the duration is the value, mirroring reportLiveDuration but
     * under the reconnect-success event name.
     */
    public static void reportLiveReconSuccessWithDuration(String platform, long duration) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportValueEvent("live_details", "live_recon_suc", platform, duration);
    }

    public static void reportYoutubeStartFailed(String reason) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "youtube_start_failed", reason);
    }

    public static void reportYoutubeStartException(int code, String reason, String message) {
        // The Bundle holds three keys: code as an int, plus reason and message as strings. A null
        // reason or message is stored as a null entry.
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("reason", reason);
        bundle.putString("message", message);
        // Unlike the other Bundle events in this class, this one calls getInstance before
        // reportBundleEvent. The event name live_youtube_start_exception is not under the
        // live_details category, because Bundle events take no category.
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportBundleEvent("live_youtube_start_exception", bundle);
    }

    public static void reportDropFrames(String platform) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "drop_frames", platform);
    }

    public static void reportLiveCategory(String category) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_category", category);
    }

    public static void reportLiveCategorySearch(String query) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_category_search", query);
    }

    public static void reportLiveCategoryAdd(String category) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_category_add", category);
    }

    /**
     * The viewer number and the average below are passed as Strings, so their formatting is up to
     * the caller.
     */
    public static void reportLiveViewerNumber(String number) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_viewer_number", number);
    }

    public static void reportLiveViewerAverage(String average) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_viewer_average", average);
    }

    public static void reportLiveEmbedOn() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_embed_on", null);
    }

    public static void reportLiveEmbedOff() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_embed_off", null);
    }

    public static void reportDonationClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "donation_click", null);
    }

    public static void reportDonationGuideShow() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "donation_guide_show", null);
    }

    public static void reportPaypalChangeClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "paypal_change_click", null);
    }

    public static void reportPaypalChange() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "paypal_change", null);
    }

    public static void reportDonationViewerClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "donation_viewer_click", null);
    }

    public static void reportDonationCopyClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "donation_copy_click", null);
    }

    public static void reportDonationLinkfill(boolean open) {
        // The boolean picks the event name rather than a label. True gives donation_linkfill_open,
        // false gives donation_linkfill_close, and the label is null.
        String label = open ? "donation_linkfill_open" : "donation_linkfill_close";
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", label, null);
    }

    /**
     * A general label event whose name comes from the caller. reportViewerPositionClick,
     * reportNewsNotiPositionClick and reportClickEvent all route through here, so they share the
     * live_details category.
     */
    public static void reportLiveEvent(String event, String status) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", event, status);
    }

    public static void reportViewerShow(boolean open) {
        String label = open ? "viewer_show_open" : "viewer_show_close";
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", label, null);
    }

    public static void reportViewerPositionClick(String status) {
        // Delegates so that the event name viewer_position_click and the status label go through
        // the same getInstance-then-report steps.
        LiveEventReporter.reportLiveEvent("viewer_position_click", status);
    }

    public static void reportTopAmount(boolean open) {
        // As with the other open-or-close helpers, the flag chooses between two event names,
        // top_amount_open and top_amount_close, and the label stays null.
        String label = open ? "top_amount_open" : "top_amount_close";
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", label, null);
    }

    public static void reportMinimumAmount(String status) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "minimum_amuont", status);
    }

    public static void reportPaypalInputClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "paypal_input_click", null);
    }

    public static void reportPaypalSubmitClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "paypal_submit_click", null);
    }

    public static void reportPaypalSubmitSuccess() {
        // Both values are read from LiveSettings at call time, so the label shows the account
        // stored when this method runs, not when the submit started.
        String account = LiveSettings.getInstance().getPaypalAccount();
        StringBuilder builder = new StringBuilder();
        // Builds userId_account. If either value is a null reference, StringBuilder writes the
        // text null in its place, so the label is never null.
        builder.append(LiveSettings.getInstance().getUserId());
        builder.append("_");
        builder.append(account);
        String label = builder.toString();
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "paypal_submit_suc", label);
    }

    /**
     * The failure status is the label, while the success method above builds its label from stored
     * settings instead.
     */
    public static void reportPaypalSubmitFail(String status) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "paypal_submit_fail", status);
    }

    public static void reportDonationGuideEnable() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "donation_guide_enable", null);
    }

    public static void reportBroadcasterRecSuccess(String status) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "broadcaster_rec_suc", status);
    }

    public static void reportViewerShowDonation(String status) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "viewer_show_donation", status);
    }

    public static void reportBroadcasterShowDonation(String status) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "broadcaster_show_donation", status);
    }

    public static void reportBroadcasterShowSubscription(String status) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "broadcaster_show_subscription", status);
    }

    public static void reportPaypalUnbind() {
        // Key events take the same category and event arguments as label events. Here the third
        // argument is null.
        AnalyticsReporter.reportKeyEvent("live_details", "paypal_unbind", null);
    }

    public static void reportPaypalUnbindConfirm() {
        AnalyticsReporter.reportKeyEvent("live_details", "paypal_unbind_confirm", null);
    }

    public static void reportDonateLink(boolean enable) {
        // The boolean picks donate_link_enable or donate_link_disable as the key event name.
        String event = enable ? "donate_link_enable" : "donate_link_disable";
        AnalyticsReporter.reportKeyEvent("live_details", event, null);
    }

    public static void reportYoutubeCreateNull(String status) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "youtube_create_null", status);
    }

    public static void reportNewsNotiPositionClick(String status) {
        LiveEventReporter.reportLiveEvent("news_noti_position_click", status);
    }

    public static void reportGoalBar(boolean open) {
        // True reports goal_bar_unfold and false reports goal_bar_fold, both with a null third
        // argument.
        String event = open ? "goal_bar_unfold" : "goal_bar_fold";
        AnalyticsReporter.reportKeyEvent("live_details", event, null);
    }

    public static void reportNewsNoti(boolean open) {
        String event = open ? "news_noti_open" : "news_noti_close";
        AnalyticsReporter.reportKeyEvent("live_details", event, null);
    }

    // Type 1 is the subscription goal, anything else the donation goal.
    private static String goalType(int type) {
        // This is an exact comparison with 1, so values such as 0, 2 or -1 all yield donate_goal
        // and no input is rejected.
        return type == 1 ? "sub_goal" : "donate_goal";
    }

    public static void reportGoalClick(int type) {
        // The event name is the goal prefix plus _click. Type 1 gives sub_goal_click, and any
        // other type gives donate_goal_click.
        AnalyticsReporter.reportKeyEvent("live_details", goalType(type) + "_click", null);
    }

    public static void reportGoalOpen(int type, boolean open) {
        // Type 2 with open true gives donate_goal_open. Type 1 with open false gives
        // sub_goal_close.
        String suffix = open ? "_open" : "_close";
        AnalyticsReporter.reportKeyEvent("live_details", goalType(type) + suffix, null);
    }

    public static void reportGoalAmountClick(int type, String extra) {
        // The extra value is forwarded as the key event's third argument. Type 1 gives the event
        // name sub_goal_amount_click.
        AnalyticsReporter.reportKeyEvent("live_details", goalType(type) + "_amount_click", extra);
    }

    public static void reportGoalShowMe(int type, boolean open) {
        // Type 1 with open true gives sub_goal_showme_open. Type 0 with open false gives
        // donate_goal_showme_close.
        String suffix = open ? "_showme_open" : "_showme_close";
        AnalyticsReporter.reportKeyEvent("live_details", goalType(type) + suffix, null);
    }

    public static void reportClickEvent(String prefix, String status) {
        // No separator is added, so the prefix must carry its own underscore. Prefix goal_ gives
        // goal_click, while prefix goal gives goalclick.
        LiveEventReporter.reportLiveEvent(prefix + "click", status);
    }

    public static void reportLiveChooseChannel() {
        AnalyticsReporter.reportKeyEvent("live_details", "live_choose_channel", null);
    }

    public static void reportLiveLoginWebSuccess() {
        AnalyticsReporter.reportKeyEvent("live_details", "live_login_web_suc", null);
    }

    /**
     * The status goes in the key event's third argument, where the success method above passes
     * null.
     */
    public static void reportLiveLoginWebFail(String status) {
        AnalyticsReporter.reportKeyEvent("live_details", "live_login_web_fail", status);
    }

    public static void reportLivePause() {
        // A fresh empty Bundle is sent, so only the event name live_pause carries information. The
        // same holds for live_continue and the other parameterless Bundle events below.
        AnalyticsReporter.reportBundleEvent("live_pause", new Bundle());
    }

    public static void reportLiveContinue() {
        AnalyticsReporter.reportBundleEvent("live_continue", new Bundle());
    }

    public static void reportDrawOpen() {
        // The third argument is the fixed string live, not a caller value, so every call reports
        // the same draw_open entry.
        AnalyticsReporter.reportKeyEvent("live_details", "draw_open", "live");
    }

    public static void reportLiveCreateMode(String key, boolean result, String error) {
        // Three keys describe one creation attempt: mode is the key string, result is the boolean
        // outcome, and error is stored even when null.
        Bundle bundle = new Bundle();
        bundle.putString("mode", key);
        bundle.putBoolean("result", result);
        bundle.putString("error", error);
        AnalyticsReporter.reportBundleEvent("live_create_mode", bundle);
    }

    public static void reportVeriEnterClick(String key) {
        Bundle bundle = new Bundle();
        // The caller's key is stored under the Bundle key status, not under key.
        bundle.putString("status", key);
        AnalyticsReporter.reportBundleEvent("veri_enter_click", bundle);
    }

    public static void reportVeriGuideApply() {
        AnalyticsReporter.reportBundleEvent("veri_guide_apply", new Bundle());
    }

    public static void reportVeriEditEmail() {
        AnalyticsReporter.reportBundleEvent("veri_edit_email", new Bundle());
    }

    public static void reportVeriEditGameClick() {
        AnalyticsReporter.reportBundleEvent("veri_edit_game_click", new Bundle());
    }

    public static void reportVeriEditGameSearch(String key) {
        Bundle bundle = new Bundle();
        // The search string is stored under the Bundle key game. Each query text becomes a
        // separate parameter value.
        bundle.putString("game", key);
        AnalyticsReporter.reportBundleEvent("veri_edit_game_search", bundle);
    }

    public static void reportVeriEditNote() {
        AnalyticsReporter.reportBundleEvent("veri_edit_note", new Bundle());
    }

    public static void reportVeriApplyClick() {
        AnalyticsReporter.reportBundleEvent("veri_apply_click", new Bundle());
    }

    public static void reportVeriRejectedReapplyClick() {
        AnalyticsReporter.reportBundleEvent("veri_rejected_reapply_click", new Bundle());
    }

    public static void reportVeriInreviewReapplyClick() {
        AnalyticsReporter.reportBundleEvent("veri_inreview_reapply_click", new Bundle());
    }

    /**
     * Sent as the Bundle event veri_apply_suc with an empty Bundle. Unlike the label-based success
     * events earlier in the class, it has no category and no label.
     */
    public static void reportVeriApplySuccess() {
        AnalyticsReporter.reportBundleEvent("veri_apply_suc", new Bundle());
    }
}
