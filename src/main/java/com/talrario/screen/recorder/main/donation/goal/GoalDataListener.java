/*
 * Gets both goals after a change; either may be null.
 */
package com.talrario.screen.recorder.main.donation.goal;

public interface GoalDataListener {
    void onDataChanged(GoalData donationGoal, GoalData liveGoal);
}
