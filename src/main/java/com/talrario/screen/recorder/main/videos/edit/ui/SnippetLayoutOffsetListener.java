package com.talrario.screen.recorder.main.videos.edit.ui;

/**
 * Scrolls the snippet list by the distance the seek bar has scrolled, so the items follow the bar.
 */
class SnippetLayoutOffsetListener implements OnIndexSelectedListener {
    final SnippetLayout layout;

    SnippetLayoutOffsetListener(SnippetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onIndexSelected(int offset) {
        this.layout.snippetRecycler.scrollBy(offset, 0);
    }
}
