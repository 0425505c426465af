package com.talrario.screen.recorder.main.videos.edit;

import com.talrario.screen.recorder.report.AnalyticsReporter;

/**
 * Static helpers that report events of the edit and edit preview screens, under the same category
 * as TrimEventLogger.
 */
public class VideoEditReporter {
    private static final String KEY_TRIM_DETAILS_PAGE = "trim_details";
    private static final String KEY_EXIT_CONFIRM = "edit_exit_ok";
    private static final String KEY_WATERMARK_CLICK = "watermark_click";
    private static final String KEY_EDIT_SAVE = "edit_save";

    /**
     * The user confirmed leaving the editor and dropping the edits.
     */
    public static void reportExitConfirmed() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_EXIT_CONFIRM, null);
    }

    public static void reportWaterMarkClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_WATERMARK_CLICK, null);
    }

    /**
     * The action name is sent as the label.
     */
    public static void reportSaved(String action) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(KEY_TRIM_DETAILS_PAGE, KEY_EDIT_SAVE, action);
    }
}
