/*
 * On a playback event while the fragment's resumed flag is false, this sets the flag and focuses
 * the caption whose snippet sits at the timeline centre, if there is one. Later events do nothing
 * until the flag is false again.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.player.exo.PlaybackEventListener;
import com.talrario.screen.recorder.main.videos.edit.ui.Snippet;

class PlayStartListener implements PlaybackEventListener {

    final CaptionEditorFragment fragment;

    PlayStartListener(CaptionEditorFragment captionEditorFragment) {
        this.fragment = captionEditorFragment;
    }

    @Override // com.talrario.screen.recorder.main.player.exo.PlaybackEventListener
    public void onPlaybackEvent() {
        if (!this.fragment.resumed) {
            this.fragment.resumed = true;
            Snippet snippetAtCenter = this.fragment.snippetBar.getSnippetAtCenter();
            if (snippetAtCenter != null) {
                this.fragment.captionController.focusCaption(snippetAtCenter.id);
            }
        }
    }
}
