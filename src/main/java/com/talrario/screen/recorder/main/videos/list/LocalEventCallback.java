/*
 * Reports a local video share under a name built from the share type and an optional tag. A
 * cancelled share reports nothing.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;

class LocalEventCallback implements ShareListener {
    final LocalVideoViewHolder owner;

    LocalEventCallback(LocalVideoViewHolder vh) {
        this.owner = vh;
    }

    @Override
    public void onShared(String type, String tag) {
        // For example, type "a" with tag "b" gives "local_a_b". A null or empty tag gives just
        // "local_a".
        StringBuilder sb = new StringBuilder().append("local_").append(type).append(TextUtils.isEmpty(tag) ? "" : "_" + tag);
        LocalVideoReporter.reportShare(sb.toString());
    }

    @Override
    public void onCancel() {
    }
}
