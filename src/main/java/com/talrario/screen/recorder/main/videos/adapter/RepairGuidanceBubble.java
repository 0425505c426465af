package com.talrario.screen.recorder.main.videos.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screenrecorder.R;

/**
 * Floating bubble that guides the user to repair a video again. The constructor inflates the
 * guidance view and starts a 5000 ms timer that hides the bubble through AutoDismissTask. show()
 * sizes and places the bubble, then posts PositionBubbleTask to move it above the touch point if
 * it overflows the screen.
 */
public class RepairGuidanceBubble extends FloatingWindow {
    private FrameLayout container;
    TextView guidanceView;
    Handler handler = new Handler();
    Runnable dismissTask;

    public RepairGuidanceBubble(Context context) {
        super(context);
        container = new FrameLayout(context);
        setContentView(container);
        // The window fills the width (-1) and wraps its content height (-2).
        setWidth(-1);
        setHeight(-2);
        setFocusable(false);
        View view = LayoutInflater.from(this.context).inflate(R.layout.durec_repair_guidance_layout, null);
        container.addView(view);
        guidanceView = view.findViewById(R.id.repair_guidance_view);
        // The timer starts at construction, not when show() is called.
        scheduleDismiss();
    }

    public void show(Point position, Point touchPoint) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guidanceView.getLayoutParams();
        // The width reaches from the left margin to position.x plus a margin dimension. For
        // example, a margin of 24, x of 300 and leftMargin of 40 give 284 pixels.
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.durec_repair_guidance_bubble_margin) + position.x - layoutParams.leftMargin;
        guidanceView.setLayoutParams(layoutParams);
        setY(position.y);
        refresh();
        // Posting defers the overflow check until the new layout params are applied and the view
        // has a measured height and position.
        container.post(new PositionBubbleTask(this, touchPoint));
    }

    private void scheduleDismiss() {
        dismissTask = new AutoDismissTask(this);
        handler.postDelayed(dismissTask, 5000L);
    }

    @Override
    protected String getReportName() {
        return "再次修复视频引导";
    }

    @Override
    public void hide() {
        super.hide();
        // The pending auto-dismiss is removed, so an earlier manual hide is not followed by a
        // second hide from the timer.
        if (handler != null && dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
    }
}
