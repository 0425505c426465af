/*
 * Routes caption events to the fragment by id. onStartChanged opens the edit dialog for that
 * caption. onEndChanged removes its snippet from the timeline and then its item from the caption
 * surface.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

class TimelineListener implements TrimListener {

    final CaptionEditorFragment fragment;

    TimelineListener(CaptionEditorFragment captionEditorFragment) {
        this.fragment = captionEditorFragment;
    }

    @Override // com.talrario.screen.recorder.main.videos.edit.activities.caption.TrimListener
    public void onStartChanged(long id) {
        this.fragment.showEditDialog(id);
    }

    @Override // com.talrario.screen.recorder.main.videos.edit.activities.caption.TrimListener
    public void onEndChanged(long id) {
        this.fragment.snippetBar.removeSnippet(id);
        this.fragment.captionController.selectCaption(id);
    }
}
