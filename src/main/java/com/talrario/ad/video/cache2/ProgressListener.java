/*
 * Callback with a count; DiskLruCache passes the number of eviction attempts in one trim.
 */
package com.talrario.ad.video.cache2;

public interface ProgressListener {
    void onProgress(int count);
}
