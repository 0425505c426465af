/*
 * Funnels live-stream and donation analytics into AnalyticsReporter through one static helper per
 * event, so callers never build event names or labels themselves. Most helpers go through
 * logLiveWatch or reportLiveEvent, which file the event under the "live_watch" category with an
 * optional label and an alsoReportToGA flag. logLiveWatch always clears that flag. The remaining
 * helpers call AnalyticsReporter directly: duration helpers send a numeric value,
 * logLiveWindowClick and logCommentShow send a plain label, and the load-timing and feed-card
 * helpers send a Bundle.
 */
package com.talrario.screen.recorder.main.videos.live.analytics;

import android.os.Bundle;

import com.talrario.screen.recorder.report.AnalyticsReporter;

public class LiveAnalytics {
    public static void logFeedShow() {
        logLiveWatch("live_feed_show", null);
    }

    /**
     * The argument becomes the label unchanged, so a null game name is forwarded as a null label.
     */
    public static void logGameShow(String gameName) {
        logLiveWatch("live_game_show", gameName);
    }

    public static void logVideoClick(String videoId) {
        logLiveWatch("live_video_click", videoId);
    }

    /**
     * Load outcomes use reportLiveEvent with alsoReportToGA set, unlike the user-action events
     * around them, which go through logLiveWatch and keep it cleared.
     */
    public static void logFeedLoadSuccess() {
        reportLiveEvent("live_feed_load_suc", null, true);
    }

    public static void logFeedLoadFail(String reason) {
        reportLiveEvent("live_feed_load_fail", reason, true);
    }

    public static void logFeedLoadMore() {
        logLiveWatch("live_feed_load_more", null);
    }

    public static void logFeedRefresh() {
        logLiveWatch("live_feed_refresh", null);
    }

    public static void logFeedRetry() {
        logLiveWatch("live_feed_retry", null);
    }

    public static void logVideoLoadSuccess() {
        reportLiveEvent("live_video_load_suc", null, true);
    }

    public static void logVideoLoadFail(String reason) {
        reportLiveEvent("live_video_load_fail", reason, true);
    }

    public static void logPageLoadSuccess() {
        reportLiveEvent("live_page_load_suc", null, true);
    }

    public static void logPageLoadFail(String reason) {
        reportLiveEvent("live_page_load_fail", reason, true);
    }

    public static void logVideoRetry(String videoType) {
        logLiveWatch("live_video_retry", videoType);
    }

    public static void logPageRetry() {
        logLiveWatch("live_page_retry", null);
    }

    public static void logVideoShareClick() {
        logLiveWatch("live_video_share_click", null);
    }

    public static void logVideoShare(String app) {
        logLiveWatch("live_video_share", app);
    }

    public static void logSubscribe(String from) {
        logLiveWatch("live_subscribe", from);
    }

    public static void logSubscribeSuccess() {
        reportLiveEvent("live_subscribe_suc", null, true);
    }

    /**
     * Packs four fields into one underscore-joined label. For example, videoId "v1", channelId
     * "c9", from "feed" and isMember true give "v1_c9_feed_0", while isMember false ends in "_1".
     */
    public static void logSubscribeSuccessNew(String videoId, String channelId, String from, boolean isMember) {
        // A null videoId is swapped for a fixed run of zeros so the label keeps four parts. A null
        // channelId or from is not swapped and appears as the text "null".
        if (videoId == null) {
            videoId = "00000000000";
        }
        reportLiveEvent("live_subscribe_suc_new", "" + videoId + "_" + channelId + "_" + from + "_" + (isMember ? "0" : "1"), true);
    }

    public static void logSubscribeFail() {
        reportLiveEvent("live_subscribe_fail", null, true);
    }

    public static void logUnsubscribe(String from) {
        logLiveWatch("live_unsubscribe", from);
    }

    public static void logUnsubscribeSuccess() {
        reportLiveEvent("live_unsubscribe_suc", null, true);
    }

    public static void logUnsubscribeFail() {
        reportLiveEvent("live_unsubscribe_fail", null, true);
    }

    public static void logCommentEnter(String source) {
        logLiveWatch("live_comment_enter", source);
    }

    public static void logCommentSend(String source) {
        logLiveWatch("live_comment_send", source);
    }

    public static void logCommentSendSuccess(String label) {
        logLiveWatch("live_comment_send_suc", label);
    }

    public static void logCommentSendFail(String label) {
        // The label is the caller's label with a fixed suffix, so "player" becomes "player_send
        // fail". It shares the event name with logCommentSendFailWithReason, which puts a reason
        // in that slot instead.
        reportLiveEvent("live_comment_send_fail", label + "_" + "send fail", true);
    }

    public static void logCommentSendFailWithReason(String source, String reason) {
        reportLiveEvent("live_comment_send_fail", source + "_" + reason, true);
    }

    public static void logCommentReply() {
        logLiveWatch("live_comment_reply", null);
    }

    public static void logCommentDelete() {
        logLiveWatch("live_comment_delete", null);
    }

    public static void logCommentMore() {
        logLiveWatch("live_comment_more", null);
    }

    /**
     * The video id becomes the label and the duration the numeric value, under the
     * "live_play_duration" action.
     */
    public static void logWatchDuration(String videoId, long duration) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportValueEvent("live_watch", "live_play_duration", videoId, duration);
    }

    public static void logFullscreen() {
        logLiveWatch("live_fullscreen", null);
    }

    public static void logDonateWatchClick(String channelId) {
        logLiveWatch("donate_watch_click", channelId);
    }

    public static void logDonatePageLoadSuccess() {
        reportLiveEvent("donate_page_load_suc", null, true);
    }

    public static void logDonatePageLoadFail(String reason) {
        reportLiveEvent("donate_page_load_fail", reason, true);
    }

    /**
     * The label is always the constant "recorder". DonateWebViewClient calls this when a page it
     * starts loading has "completed=1" in its URL.
     */
    public static void logDonationPaySuccess() {
        reportLiveEvent("donation_pay_suc", "recorder", true);
    }

    /**
     * Used for plain user actions: same category and label handling as reportLiveEvent, but never
     * flagged for GA.
     */
    public static void logLiveWatch(String eventName, String label) {
        reportLiveEvent(eventName, label, false);
    }

    /**
     * Every flagged-event helper ends here, so the "live_watch" category set here applies to all
     * of them at once.
     */
    public static void reportLiveEvent(String eventName, String label, boolean alsoReportToGA) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportFlaggedEvent("live_watch", eventName, label, alsoReportToGA);
    }

    /**
     * Unlike the rest, this is filed under the "live_details" category with the fixed label
     * "feed".
     */
    public static void logLiveWindowClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_details", "live_window_click", "feed");
    }

    public static void logCommentShow(String videoId) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("live_watch", "live_comment_show", videoId);
    }

    public static void logFeedDuration(long duration, String action) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportValueEvent("live_watch", "live_feed_duration", action, duration);
    }

    public static void logFeedPicDuration(long duration) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportValueEvent("live_watch", "live_feed_pic_duration", null, duration);
    }

    /**
     * The timing goes into the Bundle under the key "timing". The video-load variant below uses
     * the same key and differs only in event name.
     */
    public static void logFeedLoadDuration(long timing) {
        Bundle bundle = new Bundle();
        bundle.putLong("timing", timing);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportBundleEvent("live_feed_load_duration", bundle);
    }

    public static void logVideoLoadDuration(long timing) {
        Bundle bundle = new Bundle();
        bundle.putLong("timing", timing);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportBundleEvent("live_video_load_duration", bundle);
    }

    /**
     * Each card field gets its own Bundle key, so the reporter receives separate typed parameters
     * rather than one joined label.
     */
    public static void logFeedLoadCard(String gameName, int gameId, int broadcasterCount) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", gameName);
        bundle.putInt("gameId", gameId);
        bundle.putInt("broadcasterCount", broadcasterCount);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportBundleEvent("live_feed_load_card", bundle);
    }
}
