/*
 * Runnable posted by DonationGuidePopup to auto-hide it: when run it logs, drops the popup's
 * pending dismiss callback, and hides the popup.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.guide;

import com.talrario.screen.recorder.utils.Logger;

class DonationGuideAutoDismiss implements Runnable {
    final DonationGuidePopup popup;

    DonationGuideAutoDismiss(DonationGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        Logger.info("FloatingWindow", "auto dismiss");
        popup.handler.removeCallbacks(popup.dismissTask);
        popup.hide();
    }
}
