/*
 * An enum singleton that holds VideoInfo objects in a concurrent map keyed by id. getView returns
 * the entry for an id, or null when none is stored.
 */
package com.talrario.ad.video.cache;

import com.talrario.ad.video.entity.VideoInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum VideoPlayerRegistry {
    INSTANCE;

    private static final String TAG = VideoPlayerRegistry.class.getSimpleName();
    private final Map<String, VideoInfo> views = new ConcurrentHashMap<>();

    public static VideoPlayerRegistry getInstance() {
        return INSTANCE;
    }

    public VideoInfo getView(final String id) {
        return this.views.get(id);
    }

}
