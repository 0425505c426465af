/*
 * Holds the list of captions on the video and can replace it with a copy of another track's list.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

import java.util.ArrayList;
import java.util.List;

public class CaptionTrack {
    public List<CaptionEntry> entries;

    /**
     * A null source list gives a null list. Otherwise each entry is copied into a new CaptionEntry
     * in a fresh ArrayList, so later edits to this track's entry objects do not touch the source's
     * entry objects.
     */
    public void copyFrom(CaptionTrack subtitleInfo) {
        if (subtitleInfo.entries == null) {
            entries = null;
        } else {
            List<CaptionEntry> list = new ArrayList<>();
            for (CaptionEntry item : subtitleInfo.entries) {
                CaptionEntry subtitle = new CaptionEntry();
                subtitle.copyFrom(item);
                list.add(subtitle);
            }
            entries = list;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(">>SubtitleInfo: \n");
        if (entries != null) {
            for (CaptionEntry subtitle : entries) {
                builder.append(subtitle).append("\n");
            }
        }
        return builder.toString();
    }
}
