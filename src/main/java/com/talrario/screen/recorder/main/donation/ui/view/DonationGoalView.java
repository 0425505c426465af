/*
 * Shows one collapsible goal row: a name, a current/goal label and a bar whose width follows a
 * percentage. A click on the click area goes through GoalClickHandler to whichever
 * OnStateChangeListener is installed. By default that is GoalStateForwarder, which calls
 * setExpanded on this same view; DonationGoalGroup swaps in a listener that expands both of its
 * rows. Styled attributes are read before initViews runs, because initViews applies the name and
 * background they supply.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.DonationStyleables;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screenrecorder.R;

public class DonationGoalView extends FrameLayout {

    private String goalName = "";

    private String goalValue;

    private String currentValue;

    private View achievementView;

    private View detailArea;

    private View clickArea;

    private TextView goalValueView;

    private Drawable backgroundDrawable = null;

    private OnStateChangeListener stateListener;

    private int arrowSize;

    private int progressBarWidth;

    View arrowView;

    public DonationGoalView(Context context) {
        this(context, null);
    }

    public DonationGoalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonationGoalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only styleable indices 0 (goal name text) and 1 (achievement bar background) are used;
        // all other attributes are ignored.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, DonationStyleables.DonationGoalView);
        final int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            final int index = typedArray.getIndex(i);
            if(index == 0) {
                this.goalName = typedArray.getString(index);
            }
            if(index == 1) {
                this.backgroundDrawable = typedArray.getDrawable(index);
            }
        }
        typedArray.recycle();
        initViews();
        // Set after initViews so that by default the view listens to itself; setStateListener can
        // replace this listener later.
        this.stateListener = new GoalStateForwarder(this);
    }

    public OnStateChangeListener getListener() {
        return this.stateListener;
    }

    public void setStateListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_donation_goal, this, true);
        final TextView goalName = rootView.findViewById(R.id.goal_name);
        this.detailArea = rootView.findViewById(R.id.detail_area);
        // A pivot at the left edge makes the scaleX animation shrink the details toward the left
        // edge instead of the centre.
        detailArea.setPivotX(0);

        this.clickArea = rootView.findViewById(R.id.click_area);
        this.arrowView = rootView.findViewById(R.id.display_hint_arrow);
        this.clickArea.setOnClickListener(new GoalClickHandler(this));
        this.goalValueView = rootView.findViewById(R.id.goal_value);
        this.achievementView = rootView.findViewById(R.id.achievement_percentage);
        // Without a styled background the bar keeps whatever background the inflated layout gave
        // it.
        if(backgroundDrawable != null) {
            achievementView.setBackground(backgroundDrawable);
        }

        goalName.setText(this.goalName);
        arrowSize = FloatingWindowUtils.dpToPx(getContext(), 12.0f);

        progressBarWidth = getResources().getDimensionPixelOffset(R.dimen.donation_goal_progress_progressbar_width);


    }

    /**
     * The arrow's selected flag stores the inverse of expand. GoalClickHandler reads that flag
     * back and requests the opposite state on the next click.
     */
    public void  setExpanded(boolean expand) {
        arrowView.setSelected(!expand);
        animateDetail(expand);

    }

    private void animateDetail(boolean expand) {
        // Animates the horizontal scale to 1 or 0 over 100 ms. The layout size does not change;
        // only the drawing is scaled.
        detailArea.animate().scaleX(expand ? 1f : 0f).setDuration(100).start();
    }

    /**
     * The label is rebuilt from both fields on every call as current/goal, so 30 and 100 give
     * 30/100.
     */
    public void setGoalValue(String text) {
        goalValue = text;
        goalValueView.setText(currentValue + "/" + goalValue);
    }

    public void setCurrentValue(String text) {
        currentValue = text;
        goalValueView.setText(currentValue + "/" + goalValue);
    }

    /**
     * The bar width is progressBarWidth scaled by percentage/100 and truncated, so 300 px at 45
     * gives 135 px. New RelativeLayout params with parent height replace the view's existing ones.
     */
    public void setAchievementPercentage(int percentage) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(progressBarWidth * (percentage / 100f)), RelativeLayout.LayoutParams.MATCH_PARENT);
        achievementView.setLayoutParams(params);
    }
}
