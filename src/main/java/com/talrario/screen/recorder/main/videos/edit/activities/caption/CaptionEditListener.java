/*
 * Callbacks an edit dialog fires on confirm, with text and times, or on delete.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

public interface CaptionEditListener {
    void onDelete();

    void onConfirm(String text, long startTime, long endTime);
}
