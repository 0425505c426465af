/*
 * Reports a completed gif share from the preview under a trace id; a cancelled share reports
 * nothing.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;

class PreviewShareCallback implements ShareListener {
    final ShareClickListener owner;

    PreviewShareCallback(ShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onShared(String name, String packageName) {
        // The id is "preview_" plus the target name, with "_" and the package appended only when a
        // package is present: name "mail" with an empty package gives "preview_mail".
        String traceId = new StringBuilder()
                .append("preview_")
                .append(name)
                .append(TextUtils.isEmpty(packageName) ? "" : "_" + packageName)
                .toString();

        owner.owner.reportShareGif(traceId);
    }

    @Override
    public void onCancel() {

    }
}
