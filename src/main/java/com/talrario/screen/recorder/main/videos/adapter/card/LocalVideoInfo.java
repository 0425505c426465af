/*
 * Holds the metadata for one local video card, filled from a VideoRecord. Two instances count as
 * equal when their paths match, whatever their other fields hold.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import android.text.TextUtils;

/**
 * The type Local video info.
 */
public class LocalVideoInfo {
    public String path;
    public String name;
    public String title;
    public int width;
    public long duration;
    public long createTime;
    public int viewCount = 0;
    public long modifiedTime;
    public boolean isSelected;
    public boolean isFavorite;
    public boolean isRepaired;
    /**
     * Source folder: 1 for recorded or repaired videos, 2 for edited videos.
     */
    public int source;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LocalVideoInfo) {
            LocalVideoInfo target = (LocalVideoInfo) obj;
            // TextUtils.equals also returns true when both paths are null.
            return TextUtils.equals(this.path, target.path);
        } else {
            return false;
        }
    }
}
