/*
 * Shows a full-screen guidance overlay inflated from a layout. It closes on a tap anywhere on it,
 * or by itself five seconds after construction. The handler, the auto-dismiss runnable and the tap
 * listener all share the dismissTask field. Scheduling sets it, a tap cancels and clears it, and
 * hide cancels it if it is still set.
 */
package com.talrario.screen.recorder.main.recorder.homepage;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screenrecorder.R;

public class HomeGuidancePopup extends FloatingWindow {
    private FrameLayout container;
    private TextView textView;
    Runnable dismissTask ;
    /**
     * new Handler() binds to the constructing thread's looper, so the popup has to be built on a
     * thread that has one, such as the main thread.
     */
    Handler handler = new Handler() ;

    public HomeGuidancePopup(Context context) {
        super(context);
        container = new FrameLayout(context);
        setContentView(container);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        contentView.setOnClickListener(new GuidanceDismissListener(this));
        View contents = LayoutInflater.from(this.context).inflate(R.layout.durec_homerec_guidance_layout, null);
        container.addView(contents);
        textView = contents.findViewById(R.id.homerec_guidance_text);
        // The five-second timer starts at construction rather than at show, so any gap before show
        // shortens the time the popup stays visible.
        scheduleAutoDismiss();
    }

    private void scheduleAutoDismiss() {
        dismissTask = new AutoDismissTask(this);
        handler.postDelayed(dismissTask, 5 * 1000);
    }

    @Override
    protected String getReportName() {
        return "首页录制按钮引导";
    }

    @Override
    protected WindowManager.LayoutParams createDefaultParams() {
        WindowManager.LayoutParams params = super.createDefaultParams();
        // TYPE_APPLICATION makes this an ordinary application window instead of whatever type the
        // base parameters carry.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        return params;
    }

    @Override
    public void hide() {
        super.hide();
        //cancel the auto-dismiss task if present
        if (handler != null && dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
    }
}
