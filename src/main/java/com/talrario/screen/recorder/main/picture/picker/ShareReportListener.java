/*
 * Turns a completed share into an image-share analytics event labelled preview_ plus the type,
 * with _ and the sub-type added when one is given (type A with sub-type B gives preview_A_B). A
 * cancelled share is not reported.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;

class ShareReportListener implements ShareListener {

    final ShareClickListener activity;

    ShareReportListener(ShareClickListener clickListener) {
        this.activity = clickListener;
    }

    @Override
    public void onShared(String type, String subType) {
        String name = "preview_"+type;

        if(!TextUtils.isEmpty(subType))
            name += "_" + subType;

        this.activity.owner.reportShareImage(name);
    }

    @Override
    public void onCancel() {
    }

}
