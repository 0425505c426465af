/*
 * Floating window that shows a drag-guidance text bubble inside a plain FrameLayout wrapper. The
 * constructor builds the view tree, wires a click handler that hides the window, and schedules a
 * five-second auto-dismiss. Both of these paths go through hide(), which also cancels the pending
 * task. updatePosition() moves the bubble by margins and stretches the window to screen height
 * before refresh().
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.guide;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screenrecorder.R;

public class YouTubeLocationHelper extends FloatingWindow {
    /**
     * Bound to the Looper of the thread that constructs the window, so construction must happen on
     * a Looper thread.
     */
    Handler handler = new Handler();
    /**
     * Shared with LocationGuideClickListener and LocationGuideAutoDismiss, which cancel or clear
     * it.
     */
    Runnable dismissTask;
    private FrameLayout guideContainer;
    private TextView guideText;

    public YouTubeLocationHelper(Context context) {
        super(context);
        guideContainer = new FrameLayout(context);
        setContentView(guideContainer);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        contentView.setOnClickListener(new LocationGuideClickListener(this));
        // Inflated without a parent, so the layout root's layout_ attributes are ignored and
        // addView gives it the container's default params.
        View layout = LayoutInflater.from(this.context).inflate(R.layout.durec_live_reward_loc_drag_guidance_layout, null);
        guideContainer.addView(layout);
        guideText = layout.findViewById(R.id.live_reward_drag_guidance_text);
        // The five seconds count from construction, not from when the window is shown.
        scheduleDismiss();
    }

    public void updatePosition(int marginLeft, int marginTop) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guideText.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        guideText.setLayoutParams(layoutParams);
        setHeight(FloatingWindowUtils.getScreenHeight(context));
        refresh();
    }

    private void scheduleDismiss() {
        dismissTask = new LocationGuideAutoDismiss(this);
        handler.postDelayed(dismissTask, 5 * 1000);
    }

    @Override
    protected String getReportName() {
        return "首页录制按钮引导";
    }

    @Override
    protected WindowManager.LayoutParams createDefaultParams() {
        WindowManager.LayoutParams params = super.createDefaultParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        return params;
    }

    @Override
    public void hide() {
        super.hide();
        if (handler != null && dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
    }
}
