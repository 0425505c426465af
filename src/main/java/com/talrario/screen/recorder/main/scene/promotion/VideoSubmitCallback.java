/*
 * Share listener for the promotion's share text: a completed share reports the chosen app's
 * package with the page name and language, and a cancel does nothing.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import com.talrario.screen.recorder.main.share.ShareListener;

class VideoSubmitCallback implements ShareListener {

    final PromotionActivity activity;

    VideoSubmitCallback(PromotionActivity promotionActivity) {
        activity = promotionActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShared(String packageName, String type) {
        PromotionReporter.reportShare(activity.promotionName, activity.language, packageName);
    }
}
