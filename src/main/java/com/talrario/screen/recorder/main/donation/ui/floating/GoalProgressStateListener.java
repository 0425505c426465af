/*
 * Resizes the goal window when its content switches between the full progress bar and the compact
 * switch view, and reports each switch to analytics.
 */
package com.talrario.screen.recorder.main.donation.ui.floating;

import com.talrario.screen.recorder.main.donation.ui.view.OnStateChangeListener;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class GoalProgressStateListener implements OnStateChangeListener {
    final GoalInfoFloatingWindow goalWindow;

    GoalProgressStateListener(GoalInfoFloatingWindow goalWindow) {
        this.goalWindow = goalWindow;
    }

    @Override
    public void onStateChanged(boolean showGoal) {
        LiveEventReporter.reportGoalBar(showGoal);
        if (showGoal) {
            goalWindow.setWidth(goalWindow.progressWidth);
        } else {
            goalWindow.setWidth(goalWindow.switchWidth);
        }
        // refresh is called after the width is set so the new width is applied to the window.
        goalWindow.refresh();
    }
}
