/*
 * Per-key record: value lengths, whether a commit has made it readable, its open editor and its
 * commit sequence number. It also derives the file names for each value index.
 */
package com.talrario.ad.video.cache2;

import java.io.File;

final class DiskLruCacheEntry {
    DiskLruCache cache;
    String key;
    boolean readable;
    DiskLruCacheEditor currentEditor;
    long sequenceNumber;
    long[] lengths;

    /**
     * Each length gets a leading space, so {10, 20} becomes " 10 20" and can be appended directly
     * after the key in a journal line.
     */
    public String serializeLengths() {
        StringBuilder building = new StringBuilder();
        for (long length : lengths) {
            building.append(' ').append(length);
        }
        return building.toString();
    }

    public File getCleanFile(int slotIndex) {
        // Key "abc", index 0 gives "abc.0" in the cache directory; the dirty file adds ".tmp".
        return new File(cache.directory, key + "." + slotIndex);
    }

    /**
     * Returns a file to hold {@code slotIndex} while its corresponding entry is being edited.
     */
    public File getDirtyFile(int slotIndex) {
        return new File(cache.directory, key + "." + slotIndex + ".tmp");
    }
}
