/*
 * Reports which app a video was shared to from the expanded share dialog, using the same share
 * event and dialog_ label prefix as direct video shares; a cancel reports nothing.
 */
package com.talrario.screen.recorder.main.scene.result;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;

class ShareCallback implements ShareListener {
    final RecordResultDialog owner;

    ShareCallback(RecordResultDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onShared(final String activity, final String className) {
        owner.reportEvent("share", "dialog_" + activity
                + (TextUtils.isEmpty(className) ? "" : "_" + className));
    }

    @Override
    public void onCancel() {
    }
}
