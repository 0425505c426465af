/*
 * One-shot layout listener that places the donation info widget once it has been measured. It uses
 * the activity's stored fractions and screen size, then reports the widget's bottom-left corner
 * through the activity.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.donation.ui.view.DonationInfoView;

class RewardViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DonationInfoView rewardView;
    final LiveRewardInfoDisplayActivity activity;

    RewardViewLayoutListener(LiveRewardInfoDisplayActivity activity,
        DonationInfoView rewardView) {
        this.activity = activity;
        this.rewardView = rewardView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so it runs once. setLayoutParams below triggers another layout, which
        // would otherwise call this listener again.
        rewardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Height measured in this layout pass. It is added to the top margin to give the bottom
        // edge that gets reported.
        int top = rewardView.getHeight();
        FrameLayout.LayoutParams rewardLayoutParams =
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is the stored fraction times the screen size, with no min against the display
        // size as in showRankView and showDragGoal.
        rewardLayoutParams.leftMargin = (int) (activity.screenWidth * activity.location.x);
        rewardLayoutParams.topMargin = (int) (activity.screenHeight * activity.location.y);

        rewardView.setLayoutParams(rewardLayoutParams);
        rewardView.postInvalidate();

        activity.reportLocation(rewardLayoutParams.leftMargin, top + rewardLayoutParams.topMargin);

    }
}
