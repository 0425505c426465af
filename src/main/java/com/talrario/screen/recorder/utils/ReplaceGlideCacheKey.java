package com.talrario.screen.recorder.utils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A Glide signature keyed on the image's URL: loads of the same URL share one cache entry, and
 * each URL has its own.
 */
public class ReplaceGlideCacheKey implements Key {
    private final String url;

    public ReplaceGlideCacheKey(String url) {
        this.url = url;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(String.valueOf(url).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ReplaceGlideCacheKey) {
            ReplaceGlideCacheKey other = (ReplaceGlideCacheKey) o;
            return url == null ? other.url == null : url.equals(other.url);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
