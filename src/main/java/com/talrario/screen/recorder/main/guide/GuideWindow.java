/*
 * Full-screen overlay for guide content, added through WindowManager by show and closed by a tap
 * or after five seconds. The timer is posted in the constructor, not in show, so the countdown
 * starts when the object is built. Both the tap path and the timer path run dismiss, which also
 * cancels the timer.
 */
package com.talrario.screen.recorder.main.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.Logger;

public class GuideWindow {

    private Context context;
    private FrameLayout container;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Bound to the constructing thread's Looper, so the constructor must run on a thread that has
     * one, such as the main thread.
     */
    Handler handler = new Handler();
    Runnable dismissTask;

    public GuideWindow(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        container.setOnClickListener(new DismissOnClickListener(this));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
        scheduleAutoDismiss();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // An Activity context can use an ordinary application window; any other context uses the
        // type chosen by FloatingWindow.
        if (context instanceof Activity) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            layoutParams.type = FloatingWindow.getWindowType(context);
        }
        // The window never takes focus, lets outside touches pass through and may extend over the
        // whole screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.windowAnimations = 0;
    }

    public void addContent(View contentView) {
        container.addView(contentView);
    }


    public void show() {
        // Adding can throw, for example if the view is already added or the window type is not
        // permitted; the error is only logged.
        try {
            windowManager.addView(container, layoutParams);
        } catch (Exception ex) {
            Logger.info("GuideWindowInActivity", "window add failed: " + ex.getMessage());
        }
    }

    public void dismiss() {
        try {
            // Errors, such as removing a window that was never shown, are logged, so dismiss can
            // be called more than once.
            windowManager.removeViewImmediate(container);
        } catch (Exception e) {
            Logger.warn("GuideWindowInActivity", "removeView error: " + e.getMessage());
        }
        if (handler != null && dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
    }

    private void scheduleAutoDismiss() {
        dismissTask = new GuideAutoDismissTask(this);
        handler.postDelayed(dismissTask, 5000L);
    }

}
