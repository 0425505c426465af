/*
 * Reacts to each cache trim by calling VideoChannelManager's clearInvalidCache with "download",
 * whatever the eviction count.
 */
package com.talrario.ad.video.cache2;

import com.talrario.ad.video.cache.VideoChannelManager;

class DownloadProgressListener implements ProgressListener {
    final VideoDiskCache owner;

    DownloadProgressListener(VideoDiskCache owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int count) {
        VideoChannelManager.getInstance().clearInvalidCache("download");
    }
}
