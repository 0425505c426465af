/*
 * Callback through which DonationInfoSource delivers each validated donation record.
 */
package com.talrario.screen.recorder.main.donation.info;

public interface DonationInfoListener {
    public void onDonationInfo(DonationInfo info);
}
