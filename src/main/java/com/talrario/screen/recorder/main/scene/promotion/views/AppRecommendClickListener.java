/*
 * Handles taps on an app suggestion card. It reports the click with the card's current title, then
 * calls copyDataTo on the jump with the promotionAppRec tag, but only when the jump has a data
 * URI.
 */
package com.talrario.screen.recorder.main.scene.promotion.views;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.main.scene.promotion.PromotionReporter;

/**
 * App 推荐卡片的点击监听器
 */

class AppRecommendClickListener implements View.OnClickListener {
    final AppRecommendCardView outer;
    final ActionData jump;

    AppRecommendClickListener(AppRecommendCardView outer, ActionData jump) {
        this.outer = outer;
        this.jump = jump;
    }

    @Override
    public void onClick(View v) {
        PromotionReporter.reportAppClick(outer.name);
        if (jump != null && jump.dataUri != null) {
            jump.copyDataTo("promotionAppRec");
        }
    }
}
