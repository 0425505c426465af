/*
 * Floating window that shows the donation and subscription goal bar. It sizes itself to wrap its
 * content and is moved to stored fractional positions for the current orientation. The content
 * view's state listener narrows the window to switchWidth or widens it to progressWidth.
 * updateInfo and hide are posted through TaskRunner, so progress updates and hiding run as posted
 * tasks, while updateLayout runs on the caller's thread.
 */
package com.talrario.screen.recorder.main.donation.ui.floating;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.donation.ui.view.DonationGoalGroup;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class GoalInfoFloatingWindow extends FloatingWindow {

    /**
     * switchWidth and progressWidth are package-visible because GoalProgressStateListener reads
     * them to resize the window.
     */
    final int switchWidth;
    final int progressWidth;
    final DonationGoalGroup progressView;
    private final int groupHeight;

    private volatile int orientation;

    public GoalInfoFloatingWindow(Context context) {
        super(context);
        switchWidth = context.getResources().getDimensionPixelOffset(R.dimen.donation_goal_progress_switch_width);
        progressWidth = context.getResources().getDimensionPixelOffset(R.dimen.donation_goal_progress_width);
        groupHeight = context.getResources().getDimensionPixelOffset(R.dimen.donation_goal_group_height);

        progressView = new DonationGoalGroup(context);
        // The content starts at the full progress width and the fixed group height.
        progressView.setLayoutParams(new FrameLayout.LayoutParams(progressWidth, groupHeight));
        setContentView(progressView);
        progressView.setStateChangeListener(new GoalProgressStateListener(GoalInfoFloatingWindow.this));

        setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public void updateInfo(final int type, final String icon, final String title, final int value) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                Logger.info("GoalInfoFloatingWindow", "update");
                // Progress is clamped to 0..100, so 130 becomes 100 and -5 becomes 0.
                progressView.updateGoal(type, icon, title, Math.max(Math.min(value, 100), 0));
            }
        });
    }

    @Override
    public void hide() {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                Logger.info("GoalInfoFloatingWindow", "dismiss");
                GoalInfoFloatingWindow.super.hide();
            }
        });
    }

    @Override
    protected String getReportName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Scales the stored fractions by the short and long screen sides, so the result does not
     * depend on whether the reported size is already rotated. For example, on a 1080×2340 screen
     * in portrait, position (0.5, 0.1) gives x = 540 and y = 234. In landscape, x uses 2340 and y
     * uses 1080.
     */
    public void updateLayout(final int orientation) {
        this.orientation = orientation;
        Point size = ScreenUtils.getScreenSize(RecorderApplication.getAppContext());
        // stored positions are fractions of the short and long screen sides
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            PointF position = LiveToolSettings.getGoalPortraitPosition();
            int x = (int) (Math.min(size.x, size.y) * position.x);
            int y = (int) (Math.max(size.x, size.y) * position.y);
            setPosition(x, y);
        } else {
            PointF position = LiveToolSettings.getGoalLandscapePosition();
            int x = (int) (Math.max(size.x, size.y) * position.x);
            int y = (int) (Math.min(size.x, size.y) * position.y);
            setPosition(x, y);
        }
        // refresh is called so the new position is applied to a window that is already showing.
        refresh();
    }
}
