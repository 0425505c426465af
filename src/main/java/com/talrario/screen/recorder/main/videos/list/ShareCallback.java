/*
 * Share listener for cloud video rows. It reports the chosen target with a "homepage_" prefix, so
 * target "mail" is reported as "homepage_mail". Cancelling reports nothing, and the extra value is
 * not used.
 */
package com.talrario.screen.recorder.main.videos.list;

import com.talrario.screen.recorder.main.share.ShareListener;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;

class ShareCallback implements ShareListener {
    final CloudVideoViewHolder owner;

    ShareCallback(CloudVideoViewHolder cloudVideoViewHolder) {
        this.owner = cloudVideoViewHolder;
    }

    @Override
    public void onShared(String target, String extra) {
        LocalVideoReporter.reportVideoBannerShare("homepage_" + target);
    }

    @Override
    public void onCancel() {
    }
}
