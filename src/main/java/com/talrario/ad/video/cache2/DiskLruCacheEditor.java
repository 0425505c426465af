/*
 * Holds one in-progress edit of a cache entry; written marks which value indices were set. abort
 * ends the edit through completeEdit with success false.
 */
package com.talrario.ad.video.cache2;

import java.io.IOException;

public final class DiskLruCacheEditor {
    DiskLruCacheEntry entry;
    DiskLruCache cache;
    boolean[] written;

    public void abort() throws IOException {
        cache.completeEdit(this, false);
    }


}
