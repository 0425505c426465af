/*
 * Logs a completed share of the holder's feed video, labelled feed_, video name, category name and
 * the share value joined by underscores; cancelling logs nothing.
 */
package com.talrario.screen.recorder.main.videos.feed;

import com.talrario.screen.recorder.main.share.ShareListener;

class ShareResultListener implements ShareListener {
    final ShareClickListener parent;

    ShareResultListener(ShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onShared(String share, String applicationName) {
        this.parent.holder.owner.reportShare("feed_" + this.parent.holder.feedVideo.name + "_" + this.parent.holder.owner.categoryName + "_" + share);
    }

    @Override
    public void onCancel() {
    }
}
