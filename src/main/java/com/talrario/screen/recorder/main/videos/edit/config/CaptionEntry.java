/*
 * Describes one caption placed on the video: its text, color, size and font, its center position
 * and rotation, and the time span during which it shows. CaptionTrack duplicates entries through
 * copyFrom. equals compares entries by content, using EditSession's float tolerance and its font
 * check.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.videos.edit.activities.caption.font.FontItem;

public class CaptionEntry {
    public long id;
    public float centerX;
    public float centerY;
    public float rotate;
    public String text;
    public int textColor;
    public float textSize;
    public long startTime;
    public long endTime;
    public FontItem font;

    /**
     * Copies all fields from the given entry, which must not be null. The FontItem reference is
     * shared with the source rather than duplicated, so both entries point at the same font
     * object.
     */
    public void copyFrom(CaptionEntry subtitle) {
        this.id = subtitle.id;
        this.centerX = subtitle.centerX;
        this.centerY = subtitle.centerY;
        this.rotate = subtitle.rotate;
        this.text = subtitle.text;
        this.textColor = subtitle.textColor;
        this.textSize = subtitle.textSize;
        this.font = subtitle.font;
        this.startTime = subtitle.startTime;
        this.endTime = subtitle.endTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CaptionEntry)) return false;
        CaptionEntry e1 = (CaptionEntry) obj;
        // id is not compared. Position, rotation and size match within 1e-5, so centerX values of
        // 0.5f and 0.500001f compare equal. Fonts go through sameFont, which treats two null fonts
        // as equal.
        return EditSession.nearlyEqual(centerX, e1.centerX) &&
                EditSession.nearlyEqual(centerY, e1.centerY) &&
                EditSession.nearlyEqual(rotate, e1.rotate) &&
                TextUtils.equals(text, e1.text) &&
                textColor == e1.textColor &&
                EditSession.nearlyEqual(textSize, e1.textSize) &&
                startTime == e1.startTime &&
                endTime == e1.endTime &&
                EditSession.sameFont(font, e1.font);

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The font is not printed.
        builder.append("id:").append(id).append("\n");
        builder.append("centerX:").append(centerX).append("\n");
        builder.append("centerY:").append(centerY).append("\n");
        builder.append("rotate:").append(rotate).append("\n");
        builder.append("text:").append(text).append("\n");
        builder.append("textColor:").append(textColor).append("\n");
        builder.append("textSize:").append(textSize).append("\n");
        builder.append("startTime:").append(startTime).append("\n");
        builder.append("endTime:").append(endTime).append("\n");
        return builder.toString();
    }
}
