/*
 * Small draggable floating button that takes a screenshot when tapped. The constructor wraps a
 * clickable FrameLayout in a FloatingDragLayout and wires three helpers:
 * FloatingWindowClickListener for taps, ScreenshotSession for drags and DockStateListener for
 * docking. The controller's shared trigger is cleared on dismiss. A configuration change puts the
 * window back at its default position after a delay.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DockListener;
import com.talrario.screen.recorder.main.recorder.floatingwindow.DraggableFloatingView;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

class ScreenshotWindow extends DraggableFloatingView {

    private FrameLayout draggableView;
    /**
     * Each helper keeps a reference to this window. They are created with the instance and
     * registered in the constructor.
     */
    private DockListener dockListener = new DockStateListener(this);
    private View.OnClickListener clickListener = new FloatingWindowClickListener(this);
    private FloatDragListener dragListener = new ScreenshotSession(this);

    public ScreenshotWindow(Context context) {
        super(context);
        FloatingDragLayout root = new FloatingDragLayout(this, this.context);
        draggableView = new FrameLayout(this.context);
        draggableView.setId(R.id.screenshot_draggable_view);
        draggableView.setOnClickListener(clickListener);
        draggableView.setBackgroundResource(R.drawable.durec_float_window_screenshot_selector);
        root.addView(draggableView);
        setContentView(root);
        setStateListener(dragListener);
        setDockListener(dockListener);
    }

    /**
     * With stopService true, the controller is also disabled after hiding. With false, the window
     * is only hidden and the trigger reset.
     */
    public void dismiss(boolean stopService) {
        if (ScreenshotFloatingController.screenshotTrigger != null) {
            // The gif tag is removed before the reset. Both steps are skipped when the controller
            // holds no trigger.
            ScreenshotFloatingController.screenshotTrigger.removeTag("gif");
            ScreenshotFloatingController.screenshotTrigger.reset();
        }
        hide();
        if (stopService) {
            ScreenshotFloatingController.disable(context);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Waits 500 ms, then ResetPositionRunnable moves the window to x 0 and the default menu y.
        TaskRunner.postDelayed(new ResetPositionRunnable(this), 500);
    }

    final void reportClick() {
        //点击区分UI
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "screenshot",
                "window");
    }

    @Override
    protected String getReportName() {
        return "ScreenshotWindow";
    }

    @Override
    public WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(getWindowType(context));
        params.format = PixelFormat.RGBA_8888;
        // The window never takes focus and lets touches outside its bounds reach the windows
        // behind it. It is laid out in full screen coordinates.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Top-left gravity makes x and y offsets from the screen's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        int width = context.getResources().getDimensionPixelSize(R.dimen.durec_function_float_window_size);
        // The window is square: both sides take the same dimension resource.
        params.height =
                params.width = width;
        params.x = 0;
        // Starts at the left edge. ResetPositionRunnable applies this same position after a
        // configuration change.
        params.y = FloatingWindowUtils.getMenuPosition(context, 2);
        return params;
    }
}
