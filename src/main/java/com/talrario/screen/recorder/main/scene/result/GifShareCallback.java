/*
 * Reports which app a GIF was shared to from the expanded share dialog, using the same
 * share_gif_click event that direct GIF shares use.
 */
package com.talrario.screen.recorder.main.scene.result;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;

class GifShareCallback implements ShareListener {
    final RecordResultDialog owner;

    GifShareCallback(RecordResultDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onShared(final String activity, final String className) {
        // For example, activity "A" with an empty className gives the label "dialog_A".
        owner.reportEvent("share_gif_click", "dialog_" + activity
                + (TextUtils.isEmpty(className) ? "" : "_" + className));
    }

    @Override
    public void onCancel() {

    }
}
