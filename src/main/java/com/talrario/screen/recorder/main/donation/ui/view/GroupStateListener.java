/*
 * Listener shared by both rows of a DonationGoalGroup. It applies each requested state to both
 * rows, then notifies the group's optional external listener.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

class GroupStateListener implements OnStateChangeListener {

    final DonationGoalGroup group;

    GroupStateListener(DonationGoalGroup group) {
        this.group = group;
    }

    @Override
    public void onStateChanged(boolean expand) {
        group.subGoalProgress.setExpanded(expand);
        group.donationGoalProgress.setExpanded(expand);
        if(group.stateListener != null) {
            this.group.stateListener.onStateChanged(expand);
        }
    }
}
