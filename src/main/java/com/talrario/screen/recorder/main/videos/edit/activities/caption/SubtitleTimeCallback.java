/*
 * Edit-dialog callback for one existing subtitle. On confirm it pushes the new times to the
 * snippet bar and the new text to the caption controller, keyed by the subtitle id. It keeps the
 * original times to tell whether the user moved them.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class SubtitleTimeCallback implements CaptionEditListener {
    final CaptionEditorFragment outer;
    final long startTime;
    final long endTime;
    final long subtitleId;

    SubtitleTimeCallback(CaptionEditorFragment outer, long startTime, long endTime, long subtitleId) {
        this.outer = outer;
        this.startTime = startTime;
        this.endTime = endTime;
        this.subtitleId = subtitleId;
    }

    @Override
    public void onConfirm(String text, long startTime, long endTime) {
        // Logs a time change only when start or end differs from the values captured at
        // construction; text-only edits are not logged.
        if (startTime != this.startTime || endTime != this.endTime) {
            TrimEventLogger.trackSubtitleTime();
        }
        outer.snippetBar.updateSnippet(subtitleId, startTime, endTime);
        outer.captionController.updateCaptionText(subtitleId, text);
    }

    @Override
    public void onDelete() {
    }
}
