/*
 * Carries the result of a caption edit dialog back to the editor fragment for one caption id. On
 * confirm it logs a timing event if the start or end differs from the values it was built with. It
 * then updates that snippet's range on the timeline and adds the caption with the confirmed text
 * through the controller. On delete it removes only the timeline snippet.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class CaptionEditCallback implements CaptionEditListener {

    final CaptionEditorFragment fragment;
    final long startTime;
    final long endTime;
    final long id;

    CaptionEditCallback(CaptionEditorFragment captionEditorFragment, long startTime, long endTime, long id) {
        this.fragment = captionEditorFragment;
        this.startTime = startTime;
        this.endTime = endTime;
        this.id = id;
    }

    @Override // com.talrario.screen.recorder.main.videos.edit.activities.caption.CaptionEditListener
    public void onConfirm(String str, long newStart, long newEnd) {
        if (newStart != this.startTime || newEnd != this.endTime) {
            TrimEventLogger.trackSubtitleTime();
        }
        this.fragment.snippetBar.updateSnippet(this.id, newStart, newEnd);
        this.fragment.captionController.addCaption(this.id, str);
        TrimEventLogger.trackSubtitleOk();
    }

    @Override // com.talrario.screen.recorder.main.videos.edit.activities.caption.CaptionEditListener
    public void onDelete() {
        this.fragment.snippetBar.removeSnippet(this.id);
    }
}
