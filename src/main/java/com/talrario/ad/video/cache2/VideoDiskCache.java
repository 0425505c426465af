package com.talrario.ad.video.cache2;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Downloaded ad videos in a DiskLruCache of one file per key, keyed by the md5 of the video key;
 * an eviction tells the channel manager to drop download ads that lost their file.
 */
class VideoDiskCache {
    private static final String tag = "VideoDiskCache";
    private static final long MAX_SIZE = 100L * 1024 * 1024;
    private DiskLruCache cache;

    VideoDiskCache(File directory) {
        try {
            cache = DiskLruCache.open(directory, 1, MAX_SIZE, new DownloadProgressListener(this));
        } catch (IOException e) {
            AdLog.log(tag, "open failed", e);
        }
    }

    File getFile(String key) {
        if (cache == null || key == null) {
            return null;
        }
        try {
            DiskLruCacheSnapshot snapshot = cache.get(md5(key));
            return snapshot == null ? null : snapshot.getFile(0);
        } catch (IOException e) {
            AdLog.log(tag, "read failed", e);
            return null;
        }
    }

    static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(key.hashCode() & 0x7fffffff);
        }
    }
}
