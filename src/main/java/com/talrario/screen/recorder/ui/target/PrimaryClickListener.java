/*
 * Handles taps on a primary row, and only when a click listener is set. If the row is not yet
 * selected, it swaps the arrow for a progress spinner and reports the click. If it is already
 * selected, it only restores the arrow.
 */
package com.talrario.screen.recorder.ui.target;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {

    final PrimaryTargetItemHolder holder;

    PrimaryClickListener(PrimaryTargetItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PrimaryTargetItemHolder callback = holder;
        if (callback.clickListener != null) {
            if (!callback.getItem().isSelected()) {
                callback.arrowIcon.setVisibility(View.INVISIBLE);
                callback.progressBar.setVisibility(View.VISIBLE);

                callback.clickListener.onPrimaryItemClick(v, callback.target.name, callback.getPosition(), callback);
            } else {
                callback.showArrow();
            }
        }
    }

}
