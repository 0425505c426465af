/*
 * Routes each incoming donation record either to the floating donation window queue or, when live
 * notifications are turned off, to an analytics event recording that the alert was closed.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screen.recorder.main.donation.info.DonationInfoListener;
import com.talrario.screen.recorder.main.donation.ui.floating.DonationWindowController;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

class DonationResultListener implements DonationInfoListener {
    final LiveStreamManager manager;
    
    DonationResultListener(final LiveStreamManager manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public void onDonationInfo(final DonationInfo donationInfo) {
        // Type 0 and every other type take the same enqueue path when notifications are enabled;
        // the type only decides whether the disabled case is reported as a donation or a
        // subscription event.
        if (donationInfo.getType() == 0) {
            if (LiveToolSettings.isLiveNotificationEnabled()) {
                DonationWindowController.enqueue(donationInfo);
            } else {
                LiveEventReporter.reportBroadcasterShowDonation("close");
            }
        }
        else if (LiveToolSettings.isLiveNotificationEnabled()) {
            DonationWindowController.enqueue(donationInfo);
        } else {
            LiveEventReporter.reportBroadcasterShowSubscription("close");
        }
    }
}
