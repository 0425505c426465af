/*
 * Sends analytics label events for the promotion page, all under the category "video_details",
 * with one action name per event. Most labels join page and language with underscores and add a
 * video id or package name where one applies; for example, page "p" in language "en" with video
 * "7" gives "p_en_7". Every method calls AnalyticsReporter.getInstance() before the static
 * reportLabelEvent, and new methods should do the same.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import com.talrario.screen.recorder.report.AnalyticsReporter;

public class PromotionReporter {

    public static void reportPromotionShow(String page, String language) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "activitypage_show", page + "_" + language);
    }

    public static void reportSubmitButtonClick(String page, String language) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "submit_button_click", page + "_" + language);
    }

    public static void reportSubmitVideo(String page, String language) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "submit_video", page + "_" + language);
    }

    public static void reportSubmitVideoSuccess(String page, String language) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "submit_video_suc", page + "_" + language);
    }

    public static void reportSubmitVideoFail(String page, String language) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "submit_video_fail", page + "_" + language);
    }

    /**
     * Video show and click events add the video id, so each card is counted separately per page
     * and language.
     */
    public static void reportVideoShow(String page, String language, String videoId) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "activity_video_show", page + "_" + language + "_" + videoId);
    }

    public static void reportVideoClick(String page, String language, String videoId) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "activity_video_click", page + "_" + language + "_" + videoId);
    }

    /**
     * App events use the id alone as the label, with no page or language.
     */
    public static void reportAppShow(String id) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "activity_app_show", id);
    }

    public static void reportAppClick(String id) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "activity_app_click", id);
    }

    public static void reportRuleShow(String page, String language) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "activity_rule", page + "_" + language);
    }

    /**
     * The label gains a fixed "_activitypage" suffix, for example "p_en_activitypage".
     */
    public static void reportBannerShareClick(String page, String language) {
        String key = page + "_" + language + "_activitypage";
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "vid_banner_shareclick", key);
    }

    /**
     * Extends the banner label with the video id and the package that received the share.
     */
    public static void reportBannerShare(String page, String language, String videoId, String packageName) {
        String key = page + "_" + language + "_activitypage_" + videoId + "_" + packageName;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "vid_banner_share", key);
    }

    public static void reportShareClick(String page, String language) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "activity_share_click", page + "_" + language);
    }

    /**
     * Called from VideoSubmitCallback.onShared with the package of the app the user shared to.
     */
    public static void reportShare(String page, String language, String packageName) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("video_details", "activity_share", page + "_" + language + "_" + packageName);
    }
}
