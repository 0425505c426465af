/*
 * Default listener of a DonationGoalView, which applies a requested state to that same view.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

class GoalStateForwarder implements OnStateChangeListener {

    final DonationGoalView goalView;

    GoalStateForwarder(DonationGoalView goalView) {
        this.goalView = goalView;
    }

    @Override
    public void onStateChanged(boolean expand) {
        this.goalView.setExpanded(expand);
    }
}
