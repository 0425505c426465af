/*
 * Sends analytics events for the local videos screen. Each one goes out as a label event under the
 * category "local_details" through AnalyticsReporter.reportLabelEvent, with an action name and a
 * label that is null, a fixed value or a caller argument. Apart from the one-shot reporters, a
 * static map links card items to tags. A tag stored with rememberItemTag is sent by
 * reportItemTagAndForget and then removed, so a later call without a new rememberItemTag sends
 * nothing.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.report.AnalyticsReporter;

public class LocalVideoReporter {
    /**
     * Keyed through HashMap, so an item is matched by CardItem's equals and hashCode. Being
     * static, an entry outlives any single screen until reportItemTagAndForget removes it.
     */
    private static Map<CardItem, String> itemTags = new HashMap<>();

    /**
     * The caller's label becomes the event action itself, and no extra label is attached.
     */
    public static void reportLocalDetails(String label) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", label, null);
    }

    public static void reportVideoClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "video_click", "local");
    }

    public static void reportShareClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "share_click", "local");
    }

    /**
     * Unlike reportShareClick, which always sends "local", the label here comes from the caller.
     */
    public static void reportShare(String label) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "share", label);
    }

    public static void reportLocalDelete() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "local_delete","local");
    }

    public static void reportLocalDeleteSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "local_delete_success", "local");
    }

    public static void reportLocalDeleteFail() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "local_delete_fail","local");
    }

    public static void reportRename() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "rename", null);
    }

    public static void reportRenameConfirm() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "rename_confirm", null);
    }

    public static void reportVideoBannerClick(String label) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "vid_banner_click", label);
    }

    /**
     * The label is always "homepage", whereas reportVideoBannerShare takes its label from the
     * caller.
     */
    public static void reportVideoBannerShareClick(){

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details","vid_banner_shareclick","homepage");
    }

    public static void reportVideoBannerShare(String label){

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details","vid_banner_share",label);
    }

    public static void reportPicBannerClick(String label){

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details","pic_banner_click",label);
    }

    public static void reportVideoPress(){

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details","video_press",null);
    }


    public static void reportLocalDeleteMulti(){

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details","local_delete_multi",null);
    }

    /**
     * Takes the count as a string; LocalVideosFragment passes String.valueOf of the number of
     * selected paths.
     */
    public static void reportCheckboxNumber(String label){
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details","video_checkbox_number",label);
    }


    /**
     * A second call for the same item replaces its earlier tag.
     */
    public static void rememberItemTag(CardItem item, String tag) {
        itemTags.put(item, tag);
    }

    // Reports the remembered tag of an item once, then forgets it
    public static void reportItemTagAndForget(CardItem item, String event) {
        String tag = itemTags.get(item);
        // A null or empty tag sends nothing and leaves any entry in the map; removal happens only
        // after a report is sent.
        if (!TextUtils.isEmpty(tag)) {
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("local_details", event, tag);
            itemTags.remove(item);
        }
    }



    /**
     * The repair events carry no label and differ only in their action name.
     */
    public static void reportRepairClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "repair_click",null);
    }

    public static void reportRepairHorizontal() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "repair_horizontal",null);
    }

    public static void reportRepairVertical() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "repair_vertical",null);
    }

    public static void reportRepairDelete() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "repair_delete",null);
    }

    public static void reportRepairCancel() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "repair_cancel",null);
    }

    public static void reportRepairAgain() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "repair_again",null);
    }

    public static void reportRepairFinish() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "repair_finish",null);
    }

    public static void reportRepairFail() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "repair_fail",null);
    }

    public static void reportMenuClick(){
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "menu_click",null);
    }

}
