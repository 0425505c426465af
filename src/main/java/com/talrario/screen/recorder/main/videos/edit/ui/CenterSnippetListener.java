/*
 * Callbacks fired when a snippet becomes or stops being centered.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

public interface CenterSnippetListener {
    public void onCenterSnippetSelected(Snippet snippet);
    public void onCenterSnippetCleared(Snippet snippet);
}
