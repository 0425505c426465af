/*
 * Keeps a seek bar's snippet list and answers placement questions against it. It checks a range
 * for overlap, measures the gap to the next snippet and pulls a dragged snippet back from its
 * neighbours.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import java.util.List;

class SnippetManager {

    final SnippetSeekBar owner;

    List<Snippet> snippets;

    SnippetManager(SnippetSeekBar snippetSeekBar, List list) {
        this.owner = snippetSeekBar;
        // The given list is stored as is, so changes made through either reference are seen by
        // both.
        this.snippets = list;
    }

    boolean isRangeFree(long start, long end) {
        for (Snippet snippet : this.snippets) {
            // Any overlap is tested, and the bounds are strict. A range that only
            // touches a snippet, e.g. start == snippet.end, counts as free.
            if (start < snippet.end && end > snippet.start) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns at the first snippet starting after start, so the list must be sorted by start.
     * Example: starts 100 and 300 with start 150 give 150. With no later snippet, defaultDistance
     * 1000 gives 850.
     */
    long getDistanceToNext(long start, long defaultDistance) {
        for (Snippet snippet : this.snippets) {
            if (snippet.start > start) {
                return snippet.start - start;
            }
        }
        return defaultDistance - start;
    }

    void clampToNeighbors(Snippet box) {
        // Looks the snippet up with indexOf (equals), and only its list neighbours are checked.
        // Example: prev.end 500 pulls a start of 480 up to 500.
        int index = this.snippets.indexOf(box);
        if (index == -1) {
            throw new IllegalStateException("You should not check the Snippet which can not be drag");
        }
        int prevIndex = index - 1;
        if (prevIndex >= 0 && prevIndex < this.snippets.size()) {
            Snippet prev = snippets.get(prevIndex);
            if (box.start < prev.end) {
                box.start = prev.end;
            }
        }
        int nextIndex = index + 1;
        if (nextIndex >= 0 && nextIndex < this.snippets.size()) {
            Snippet next = snippets.get(nextIndex);
            if (box.end > next.start) {
                box.end = next.start;
            }
        }
    }
}
