/*
 * Updates a DonationRankView with one donation. A non-null, valid donation whose type is not 1
 * becomes the top donation if none is set or if its amount is larger. Every accepted donation is
 * also added to the ticker.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;

class RankUpdateTask implements Runnable {

    final DonationRankView rankView;
    final DonationInfo donation;

    RankUpdateTask(DonationRankView rankView, DonationInfo donation) {
        this.rankView = rankView;
        this.donation = donation;
    }

    @Override
    public void run() {
        if(donation != null &&
                donation.getType() != 1 &&
                donation.isValid()) {
            if(rankView.donation == null) {
                rankView.donation = donation;
                rankView.updateViews();
            } else if(rankView.donation.getAmount() < donation.getAmount()) {
                rankView.donation = donation;
                rankView.updateViews();
            }
            this.rankView.infoLoop.addDonation(donation);
        }
    }
}
