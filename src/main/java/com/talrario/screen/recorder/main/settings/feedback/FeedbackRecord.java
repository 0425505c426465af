/*
 * Holds one stored feedback row: its fields mirror the Easy table's columns.
 */
package com.talrario.screen.recorder.main.settings.feedback;

class FeedbackRecord {
    String appName;
    String appVersion;
    String message;
    int recordId;
}
