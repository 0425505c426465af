/*
 * Process-wide static store that hands back a numeric key for a list of feed videos. The list can
 * be fetched later by that key and removed when no longer needed.
 */
package com.talrario.screen.recorder.main.videos.youtube;

import android.util.LongSparseArray;

import com.talrario.screen.recorder.main.videos.feed.FeedVideo;

import java.util.ArrayList;

public class VideoListCache {
    private static LongSparseArray<ArrayList<FeedVideo>> entries = new LongSparseArray<>();

    public static ArrayList<FeedVideo> get(long key) {
        return entries.get(key);
    }

    public static long put(ArrayList<FeedVideo> value) {
        // Keys come from the millisecond clock, so a put in the same millisecond as an earlier one
        // replaces that entry.
        long key = System.currentTimeMillis();
        entries.put(key, value);
        return key;
    }

    public static void remove(long key) {
        entries.remove(key);
    }

    public static void clear() {
        entries.clear();
    }
}
