/*
 * Checks a subscription goal typed into the input dialog as a whole number, saves it in
 * LiveToolSettings and refreshes the activity's summary. Each rejection shows a toast and returns
 * false, so the dialog stays open.
 */
package com.talrario.screen.recorder.main.donation.ui.activity;

import com.talrario.screen.recorder.main.donation.ui.dialog.InputValidator;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class SubscriptionGoalValidator extends InputValidator {

    final GoalSettingActivity owner;

    SubscriptionGoalValidator(GoalSettingActivity goalSettingActivity) {
        this.owner = goalSettingActivity;
    }

    @Override
    public String format(String value) {
        // Called only after isValid accepts, so parsing succeeds. It drops leading zeros, e.g.
        // "007" becomes "7".
        return Integer.valueOf(value).toString();
    }

    @Override
    public boolean isValid(String value) {
        try {
            int parsedValue = Integer.parseInt(value);
            // Accepted range is 1 to 9,999,999. A parsed zero or negative number gets the
            // too-small toast.
            if (parsedValue >= 10000000) {
                ToastUtils.showShort(R.string.amount_should_under_10m);
            } else if (parsedValue < 1) {
                ToastUtils.showShort(R.string.amount_should_not_less_then_1);
            } else {
                LiveToolSettings.setSubGoalAmount(parsedValue);
                this.owner.goalSummaryText.setText(String.valueOf(LiveToolSettings.getSubGoalAmount()));
                return true;
            }
        } catch (NumberFormatException e) {
            // Reached only when parsing fails. Any character below '0' or above '9', such as '.',
            // means the text is not a number.
            char[] toCharArray = value.toCharArray();
            int length = toCharArray.length;
            int i = 0;
            while (i < length) {
                if (toCharArray[i] < '0') {
                    ToastUtils.showShort(R.string.amount_should_be_number);
                    return false;
                } else if (toCharArray[i] > '9') {
                    ToastUtils.showShort(R.string.amount_should_be_number);
                    return false;
                } else {
                    i++;
                }
            }
            // Only digits but still unparsable: the number is too large
            ToastUtils.showShort(R.string.amount_should_under_10m);
        }
        return false;
    }
}
