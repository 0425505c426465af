package com.talrario.screen.recorder.main.videos.feed;

import com.talrario.screen.recorder.main.share.ShareListener;

class ShareResultListener implements ShareListener {
    final ShareClickListener parent;

    ShareResultListener(ShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onShared(String share, String applicationName) {
        // Uses the same label as the share click with the chosen target appended. A cancelled
        // share reports nothing.
        this.parent.holder.fragment.reportShare("feed_" + this.parent.holder.feedVideo.name + "_" + this.parent.holder.fragment.categoryName + "_" + share);
    }

    @Override
    public void onCancel() {
    }
}
