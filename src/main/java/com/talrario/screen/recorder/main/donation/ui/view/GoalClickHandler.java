/*
 * Turns a click on a goal row into a state-change request for the opposite of the state the row's
 * arrow records.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

import android.view.View;

class GoalClickHandler implements View.OnClickListener {

    final DonationGoalView goalView;

    GoalClickHandler(DonationGoalView goalView) {
        this.goalView = goalView;
    }

    @Override
    public void onClick(View v) {
        // The arrow is selected when the row is collapsed, so a selected arrow yields expand =
        // true.
        boolean expand = goalView.arrowView.isSelected();
        this.goalView.getListener().onStateChanged(expand);
    }
}
