/*
 * Handles one queued item: re-reads the window position from settings, reports the display, posts
 * the item to the shared window, waits five seconds and then asks the window to hide.
 */
package com.talrario.screen.recorder.main.donation.ui.floating;

import android.graphics.RectF;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screen.recorder.main.donation.goal.ItemConsumer;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

import java.util.concurrent.TimeUnit;

final class DonationQueueConsumer implements ItemConsumer<DonationInfo> {

    @Override
    public void accept(DonationInfo info) throws InterruptedException {
        // Bounds are read again for each item, so a position changed in settings between items is
        // used for the next one.
        RectF bounds = DonationWindowController.getWindowBounds();
        DonationWindowController.window.setBounds(bounds);
        // Type 0 is reported as a donation and any other type as a subscription.
        if (info.getType() == 0) {
            LiveEventReporter.reportBroadcasterShowDonation("suc");
        } else {
            LiveEventReporter.reportBroadcasterShowSubscription("suc");
        }
        DonationWindowController.window.postShow(info);
        // keep each item on screen for five seconds before hiding it
        Thread.sleep(TimeUnit.SECONDS.toMillis(5));
        DonationWindowController.window.hide();
    }
}
