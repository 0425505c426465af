/*
 * Forwards goal data changes to the floating window. Each non-null goal in a change event is
 * pushed to the FloatingWindowManager singleton as its mode, goal label, current label and
 * percent.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.main.donation.goal.GoalData;
import com.talrario.screen.recorder.main.donation.goal.GoalDataListener;
import com.talrario.screen.recorder.main.donation.ui.floating.FloatingWindowManager;

class DonationSyncListener
        implements GoalDataListener
{
    final LiveStreamManager manager;

    DonationSyncListener(LiveStreamManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onDataChanged(GoalData first, GoalData second)
    {
        // Both goals go through the same updateInfo call, one after the other. When both are
        // non-null, the second goal's values are sent last.
        if (first != null)
            FloatingWindowManager.getInstance().updateInfo(first.mode, first.goalLabel, first.currentLabel, first.percent);
        if (second != null)
            FloatingWindowManager.getInstance().updateInfo(second.mode, second.goalLabel, second.currentLabel, second.percent);
    }
}
