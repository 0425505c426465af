/*
 * Sends analytics for each donation record. Type 0 reports a donation and whether showing
 * donations to viewers is on, type 1 reports a subscription, and other types report nothing.
 */
package com.talrario.screen.recorder.main.donation.info;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

/**
 * 报告捐赠成功事件
 */
public class DonationReportListener implements DonationInfoListener {

    @Override
    public void onDonationInfo(DonationInfo info) {
        if (info.getType() == 0) {
            LiveEventReporter.reportBroadcasterRecSuccess("donation");

            // Reads the setting at the moment the donation arrives.
            if (LiveToolSettings.isShowDonationToUser()) {
                LiveEventReporter.reportViewerShowDonation("suc");
            } else {
                LiveEventReporter.reportViewerShowDonation("close");
            }

        } else if (info.getType() == 1) {
            LiveEventReporter.reportBroadcasterRecSuccess("subscription");
        }
    }
}
