/*
 * Reports a finished share of a video card, reading the page name, source and jump URL from the
 * card through the click listener at share time. shareType is not reported, and a cancel does
 * nothing.
 */
package com.talrario.screen.recorder.main.scene.promotion.views;

import com.talrario.screen.recorder.main.scene.promotion.PromotionReporter;
import com.talrario.screen.recorder.main.share.ShareListener;

class ShareResultListener implements ShareListener {
    final ShareClickListener clickListener;

    ShareResultListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onShared(String platformId, String shareType) {
        PromotionReporter.reportBannerShare(clickListener.outer.pageName,
                clickListener.outer.source,
                platformId,
                clickListener.outer.jumpUrl);
    }

    @Override
    public void onCancel() {

    }
}
