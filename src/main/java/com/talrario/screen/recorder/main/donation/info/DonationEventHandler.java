/*
 * Filters incoming chat messages down to the donation domain and has the owning source parse each
 * one into a DonationInfo. Valid results go back to that source to be dispatched.
 */
package com.talrario.screen.recorder.main.donation.info;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.tools.chat.ChatMessage;
import com.talrario.screen.recorder.main.live.tools.chat.ChatMessageListener;
import com.talrario.screen.recorder.utils.Logger;

class DonationEventHandler implements ChatMessageListener {

    final DonationInfoSource owner;

    DonationEventHandler(DonationInfoSource owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(ChatMessage msg) {

        if (msg == null) {
            return;
        }

        if (!TextUtils.equals(msg.getDomain(), "donation")) {
            return;
        }

        DonationInfo donationInfo = owner.parse(msg);

        // A parse failure returns null. Both that and an invalid record are logged with the raw
        // payload and never dispatched.
        if (donationInfo == null || !donationInfo.isValid()) {
            Logger.fail(msg.getMessage());
            return;
        }

        owner.dispatch(donationInfo);

    }

}
