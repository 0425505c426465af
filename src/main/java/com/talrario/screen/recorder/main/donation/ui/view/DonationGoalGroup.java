/*
 * Stacks two goal rows vertically, found by the ids donation_goal_progress and sub_goal_progress,
 * and keeps their expanded state in step. Both rows share one GroupStateListener. A click in
 * either row therefore expands or collapses both, and is then passed on to the listener given to
 * setStateChangeListener. Callers fill or hide each row through updateGoal, picking the row by
 * type.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talrario.screenrecorder.R;

public class DonationGoalGroup extends LinearLayout {

    DonationGoalView subGoalProgress;
    DonationGoalView donationGoalProgress;
    OnStateChangeListener stateListener;

    public DonationGoalGroup(Context context) {
        this(context, null);
    }

    public DonationGoalGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonationGoalGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_donation_goal_group, this,true);
        setOrientation(VERTICAL);
        // One shared forwarder replaces each row's default self-listener, and that is what ties
        // the two rows' expand state together.
        GroupStateListener forwarder  = new GroupStateListener(this);

        subGoalProgress = rootView.findViewById(R.id.sub_goal_progress);
        subGoalProgress.setStateListener(forwarder);

        donationGoalProgress = rootView.findViewById(R.id.donation_goal_progress);
        donationGoalProgress.setStateListener(forwarder);
    }

    public void setStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }


    /**
     * Passing a null goal value takes the hide branch of updateGoal. The row becomes INVISIBLE, so
     * it still keeps its space in the layout.
     */
    public void hideGoal(int type) {
        updateGoal(type, null,null, 0);
    }


    /**
     * Type 0 addresses the donation goal row and type 1 the sub goal row; any other type changes
     * nothing. The percentage is set before the texts. A null goalValue only hides the row and
     * leaves its earlier values in place.
     */
    public void updateGoal(int type, String goalValue, String currentValue, int percentage) {
        if(type == 0) {
            if(goalValue == null) {
                donationGoalProgress.setVisibility(INVISIBLE);
            } else {
                donationGoalProgress.setVisibility(VISIBLE);
                donationGoalProgress.setAchievementPercentage(percentage);
                donationGoalProgress.setGoalValue(goalValue);
                donationGoalProgress.setCurrentValue(currentValue);
            }


        } else if(type == 1) {
            if(goalValue == null) {
                subGoalProgress.setVisibility(INVISIBLE);
            } else {
                subGoalProgress.setVisibility(VISIBLE);
                subGoalProgress.setAchievementPercentage(percentage);
                subGoalProgress.setGoalValue(goalValue);
                subGoalProgress.setCurrentValue(currentValue);
            }
        }
    }




}
