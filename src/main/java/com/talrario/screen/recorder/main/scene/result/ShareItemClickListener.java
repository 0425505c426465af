/*
 * Handles a tap on one share-row icon: an enabled target, which is how the "more" entry is built,
 * opens the full share dialog, and any other target shares straight to its app.
 */
package com.talrario.screen.recorder.main.scene.result;

import android.view.View;

import com.talrario.screen.recorder.main.share.AppInfo;

class ShareItemClickListener implements View.OnClickListener {


    final AppInfo shareTarget;
    final RecordResultDialog owner;

    ShareItemClickListener(RecordResultDialog dialog, AppInfo shareTarget) {
        owner = dialog;
        this.shareTarget = shareTarget;
    }

    @Override
    public void onClick(View v) {
        if (shareTarget.enabled) {
            owner.shareMore();
        } else {
            owner.shareTo(shareTarget);
        }
    }
}
