/*
 * Initial donation goal state: mode 0, a zero baseline, a current amount of "$0", and a goal label
 * built once from the configured donation goal amount.
 */
package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.utils.NumberFormatUtils;

class DonationGoalData extends GoalData {
    final GoalDataHelper owner;

    DonationGoalData(GoalDataHelper owner) {
        this.owner = owner;
        startValue = 0;
        mode = 0;
        currentLabel = "$0";
        goalLabel = "$" + NumberFormatUtils.formatTrimmed(
            LiveToolSettings.getDonationGoalAmount());
        percent = 0;
    }
}
