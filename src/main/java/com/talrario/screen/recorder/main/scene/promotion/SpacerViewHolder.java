package com.talrario.screen.recorder.main.scene.promotion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the zero-size view that PromotionAdapter creates for view types other than 1 and 2, and
 * keeps a reference to the activity.
 */
class SpacerViewHolder extends RecyclerView.ViewHolder {
    final PromotionActivity activity;

    public SpacerViewHolder(PromotionActivity promotionActivity, View view) {
        super(view);
        activity = promotionActivity;
    }
}
