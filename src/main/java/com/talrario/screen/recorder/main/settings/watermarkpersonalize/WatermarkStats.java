/*
 * Sends one analytics label event per watermark-personalization action, each under the
 * settings_details category, with the action as the event name and the caller's mode string as the
 * label. Every method is static and keeps no state, so they can be called from any screen in any
 * order; the image editor passes "live" or "record" from its stats type.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import com.talrario.screen.recorder.report.AnalyticsReporter;

public class WatermarkStats {

    /**
     * The mode is not checked here; whatever the caller passes becomes the event label.
     */
    public static void reportClick(String mode) {
        // getInstance is called before every report, but its result is not used; the event itself
        // goes through the static reportLabelEvent.
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_click", mode);
    }

    /**
     * Event names are fixed strings, so changing one changes which event is recorded.
     */
    public static void reportRecordOn(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_record_on", mode);
    }

    public static void reportRecordOff(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_record_off", mode);
    }

    public static void reportAddText(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_add_text", mode);
    }

    public static void reportAddImage(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_add_image", mode);
    }

    public static void reportPreviewSwitch(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_preview_switch", mode);
    }

    public static void reportFullscreen(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_fullscreen", mode);
    }

    public static void reportMove(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_move", mode);
    }

    public static void reportTextEnter(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_text_enter", mode);
    }

    public static void reportTextOk(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_text_ok", mode);
    }

    public static void reportTextEdit(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_text_edit", mode);
    }

    public static void reportTextColor(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_text_color", mode);
    }

    public static void reportTextSize(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_text_size", mode);
    }

    /**
     * ImageEditor sends this only after a picked image with a non-empty path replaces the
     * watermark being edited.
     */
    public static void reportImageChoose(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_image_choose", mode);
    }

    /**
     * ImageEditor sends this when the change-image icon is tapped, before the picker returns
     * anything.
     */
    public static void reportImageEdit(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_image_edit", mode);
    }

    /**
     * ImageEditor sends this once at the start of each size-bar drag, not on every progress step.
     */
    public static void reportImageSize(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_image_size", mode);
    }

    public static void reportDelete(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_delete", mode);
    }

    public static void reportDeleteOk(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_delete_ok", mode);
    }

    public static void reportNumberLive(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_number_live", mode);
    }

    public static void reportNumberRecord(String mode) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "per_watermark_number_record", mode);
    }
}
