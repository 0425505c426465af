/*
 * Floating window that shows the usage-permission guidance. Every view given to setContentView is
 * placed inside the card of the guidance layout, whose close button gets a FloatMenuClickListener.
 * Each show() schedules a FloatMenuHideTask for 5000 ms later. setHintText writes into the hint
 * view of that wrapped layout.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class FloatMenuController extends FloatingWindow {

    public FloatMenuController(Context context) {
        super(context);
        this.setWidth(-1);
        this.setHeight(context.getResources().getDimensionPixelSize(R.dimen.durec_usage_permission_guidance_height));
    }

    @Override
    public void setContentView(View mainView) {
        // The wrapper becomes the content view, so later lookups on contentView search the whole
        // guidance layout, not just mainView.
        super.setContentView(this.wrapInCard(mainView));
    }

    @Override
    public void show() {
        super.show();
        // Every call schedules a new task, so showing the window twice queues two delayed tasks.
        TaskRunner.postDelayed(new FloatMenuHideTask(this), 5000);
    }

    @Override
    protected String getReportName() {
        return "使用情况权限引导窗";
    }

    private View wrapInCard(View view) {
        View guidanceView = LayoutInflater.from(this.context).inflate(R.layout.durec_permission_guidance, null);
        CardView card = guidanceView.findViewById(R.id.guidance_layout);
        card.addView(view);
        guidanceView.findViewById(R.id.close).setOnClickListener(new FloatMenuClickListener(this));
        return guidanceView;
    }

    public void setHintText(String text) {
        // If the content has no hint view, the text is silently ignored.
        TextView hint = this.contentView.findViewById(R.id.hint);
        if (hint != null) {
            hint.setText(text);
        }
    }
}
