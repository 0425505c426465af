/*
 * Click handler for DonationGuidePopup content: hides the popup, then cancels and clears its
 * pending auto-dismiss task so it cannot fire later.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.guide;

import android.view.View;

class DonationGuideClickListener implements View.OnClickListener {
    final DonationGuidePopup popup;

    DonationGuideClickListener(DonationGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.hide();
        if (popup.dismissTask != null) {
            popup.handler.removeCallbacks(popup.dismissTask);
            popup.dismissTask = null;
        }
    }
}
