/*
 * Holds one ticker entry: its donation, measured widths and gap.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;

class DonationScrollItem {
    int nameWidth;
    int xOffset;
    DonationInfo donation;
    int totalWidth;
}
