/*
 * Row view for a PrimaryTarget: it shows the name and an arrow that rotates to reflect selection.
 * PrimaryClickListener swaps the arrow for a progress bar while a click is reported. showArrow and
 * restoreArrow hide the progress bar again.
 */
package com.talrario.screen.recorder.ui.target;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.tree.holder.BaseItemHolder;
import com.talrario.screenrecorder.R;

public class PrimaryTargetItemHolder extends BaseItemHolder {

    private TextView titleText;
    /**
     * arrowIcon, progressBar, target and clickListener are package-private because
     * PrimaryClickListener reads them.
     */
    ImageView arrowIcon;

    ProgressBar progressBar;
    PrimaryTarget target;
    PrimaryItemClickListener clickListener;
    private int indentLevel;

    @Override
    public int getLayoutId() {
        return R.layout.durec_live_target_primary_item_layout;
    }

    @Override
    public void bindViews(View rootView) {
        // The whole row is the tap target; the listener reads this holder's fields only when a tap
        // happens.
        rootView.setOnClickListener(new PrimaryClickListener(this));
        titleText = rootView.findViewById(R.id.item_name);
        arrowIcon = rootView.findViewById(R.id.item_arrow);
        progressBar = rootView.findViewById(R.id.item_progress_bar);
    }

    @Override
    public void showArrow() {
        progressBar.setVisibility(View.INVISIBLE);
        arrowIcon.setVisibility(View.VISIBLE);
        super.showArrow();
    }

    public void restoreArrow(){
        progressBar.setVisibility(View.INVISIBLE);
        arrowIcon.setVisibility(View.VISIBLE);
        updateArrowIcon();
    }

    @Override
    public void animateArrow(boolean expand) {
        // Expanding turns the arrow from 0 to 180 degrees and collapsing turns it from 180 back to
        // 0, over 300 ms; every bind replays this animation.
        float startRot = 0;
        float endRot = 180f;
        if (!expand) {
            startRot = 180f;
            endRot = 0f;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowIcon, View.ROTATION, startRot, endRot);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void updateArrowIcon(){
        // Clears the image before setting the arrow selector drawable again.
        arrowIcon.setImageResource(0);
        arrowIcon.setImageResource(R.drawable.durec_fb_live_primary_target_arrow_down_selector);
    }

    @Override
    public void bindData(Object data, int position) {
        super.bindData(data, position);
        updateArrowIcon();

        // Reads selection from getItem(), which the base bind has just set, before target is
        // reassigned below.
        animateArrow(getItem().isSelected());

        target = (PrimaryTarget) data;
        titleText.setText(target.name);
        indentLevel = target.level;
    }

    public int getIndentLevel() {
        return indentLevel;
    }

    public int getChildCount() {
        return target.children != null ? target.children.size() : 0;
    }

    public void setClickListener(PrimaryItemClickListener listener) {
        this.clickListener = listener;
    }
}
