/*
 * Tracks the snippet at the centre of the picker. A selection stores it as selectedMusic and
 * clearing sets that field to null; both then refresh the music info.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.main.videos.edit.ui.CenterSnippetListener;
import com.talrario.screen.recorder.main.videos.edit.ui.Snippet;

class SelectionListener implements CenterSnippetListener {
    final AddBgMusicActivity owner;

    SelectionListener(AddBgMusicActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onCenterSnippetSelected(Snippet snippet) {
        this.owner.selectedMusic = snippet;
        this.owner.refreshMusicInfo();
    }

    @Override
    public void onCenterSnippetCleared(Snippet snippet) {
        // The cleared snippet argument is ignored. selectedMusic becomes null whichever snippet
        // was cleared.
        this.owner.selectedMusic = null;
        this.owner.refreshMusicInfo();
    }
}
