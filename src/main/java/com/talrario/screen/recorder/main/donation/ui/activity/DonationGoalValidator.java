/*
 * Checks a donation goal typed into the input dialog, saves it rounded to cents in
 * LiveToolSettings and refreshes the activity's summary with a "$" prefix.
 */
package com.talrario.screen.recorder.main.donation.ui.activity;

import com.talrario.screen.recorder.main.donation.ui.dialog.InputValidator;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.NumberFormatUtils;
import com.talrario.screenrecorder.R;

class DonationGoalValidator extends InputValidator {

    final GoalSettingActivity owner;

    DonationGoalValidator(GoalSettingActivity goalSettingActivity) {
        this.owner = goalSettingActivity;
    }

    @Override
    public String format(String value) {
        // Runs only after isValid accepts. Rounding to cents: "12.345" gives 1234.5, Math.round
        // makes 1235, and dividing gives 12.35.
        return NumberFormatUtils.formatTrimmed(Math.round(Float.parseFloat(value) * 100.0f) / 100.0f);
    }

    @Override
    public boolean isValid(String value) {
        try {
            float parsedValue = Float.parseFloat(value);
            // Accepted range is 1 up to but not including 10,000,000. Text that is not a float
            // gets the not-a-number toast, and every rejection returns false.
            if (parsedValue >= 1.0E7f) {
                ToastUtils.showShort(R.string.amount_should_under_10m);
            } else if (parsedValue < 1.0f) {
                ToastUtils.showShort(R.string.amount_should_not_less_then_1);
            } else {
                LiveToolSettings.setDonationGoalAmount(Math.round(parsedValue * 100.0f) / 100.0f);
                // Built from the value read back from settings, so the summary shows the stored
                // rounded amount.
                value = "$" + NumberFormatUtils.formatTrimmed(LiveToolSettings.getDonationGoalAmount());
                this.owner.goalSummaryText.setText(value);
                return true;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showShort(R.string.amount_should_be_number);
        }
        return false;
    }
}
