/*
 * Click interceptor for the over-screen switch. It reports each tap. When its argument is false
 * and overlay permission is missing, it opens the permission dialog and returns true; otherwise it
 * returns false.
 */
package com.talrario.screen.recorder.main.donation.ui.activity;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.OverlayPermissionHelper;
import com.talrario.screen.recorder.ui.BooleanCallback;

class OverScreenClickInterceptor implements BooleanCallback {
    final GoalSettingActivity owner;

    OverScreenClickInterceptor(GoalSettingActivity goalSettingActivity) {
        this.owner = goalSettingActivity;
    }

    @Override
    public boolean intercept(boolean enable) {
        LiveEventReporter.reportGoalShowMe(this.owner.goalType, enable ^ true);
        // A true argument never triggers the dialog, whatever the permission state.
        if (!enable && !OverlayPermissionHelper.isOverlayPermissionGranted(this.owner)) {
            OverlayPermissionHelper.showOverlayPermissionDialog(this.owner);
            return true;
        }
        return false;
    }
}
