/*
 * Handles the result of the promotion request for PromotionActivity. Both paths hide the loading
 * view. A success whose promotion name matches and whose data parses fills promotionInfo and calls
 * showPromotion; every other outcome finishes the activity.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.main.scene.promotion.parser.PromotionGroupParser;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import org.json.JSONObject;

class PromotionLoadCallback implements PromotionCallback {

    final PromotionActivity activity;

    PromotionLoadCallback(PromotionActivity promotionActivity) {
        activity = promotionActivity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        boolean success = false;
        Logger.info("PromotionActivity", "Load data success");
        activity.promotionLoadingView.setVisibility(View.GONE);
        // Rejects a response for a different promotion; a missing key cannot match, since onCreate
        // only continues with a non-empty name.
        if (TextUtils.equals(json.optString("promotion_name"), activity.promotionName)) {
            activity.promotionInfo = PromotionGroupParser.parse(json);
            success = activity.promotionInfo != null;
        }
        if (!success) {
            activity.finish();
        } else {
            activity.showPromotion();
        }
    }

    @Override
    public void onError() {
        Logger.info("PromotionActivity", "Load data onError");
        activity.promotionLoadingView.setVisibility(View.GONE);
        // Network or server failure shows a toast and closes the page, because nothing can be
        // displayed.
        ToastUtils.showShort(R.string.durec_network_status_poor);
        activity.finish();
    }
}
