/*
 * Read-only view of one entry, built by DiskLruCache.get with the clean files, lengths and
 * sequence number at that moment. getFile(i) returns the file for value index i; an index outside
 * 0 to valueCount - 1 throws ArrayIndexOutOfBoundsException.
 */
package com.talrario.ad.video.cache2;

import java.io.File;

public final class DiskLruCacheSnapshot {
    final DiskLruCache cache;
    private final String key;
    private final File[] files;
    private final long[] lengths;
    private final long sequenceNumber;

    DiskLruCacheSnapshot(DiskLruCache cache, String key, long sequenceNumber, File[] files,
                         long[] lengths) {
        this.cache = cache;
        this.key = key;
        this.sequenceNumber = sequenceNumber;
        this.files = files;
        this.lengths = lengths;
    }

    public File getFile(int index) {
        return files[index];
    }
}
