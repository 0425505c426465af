/*
 * Keeps the caption editor in step with the snippet bar's centred snippet. A selected snippet puts
 * its caption in focus and switches the add button into edit mode, and clearing the centre snippet
 * unfocuses the caption and switches back to add mode.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.videos.edit.ui.CenterSnippetListener;
import com.talrario.screen.recorder.main.videos.edit.ui.Snippet;
import com.talrario.screenrecorder.R;

class SnippetSelectionListener implements CenterSnippetListener {
    final CaptionEditorFragment outer;

    SnippetSelectionListener(CaptionEditorFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onCenterSnippetSelected(Snippet snippet) {
        // Focus is moved only while the fragment is resumed; the mode and button text change
        // either way.
        if (outer.resumed) {
            outer.captionController.focusCaption(snippet.id);
        }
        outer.addMode = false;
        outer.addButton.setText(R.string.durec_edit_subtitle);
    }

    @Override
    public void onCenterSnippetCleared(Snippet snippet) {
        outer.captionController.unfocusCaption(snippet.id);
        // With no snippet centred, the button adds a new subtitle instead of editing one.
        outer.addMode = true;
        outer.addButton.setText(R.string.durec_add_subtitle);
    }
}
