/*
 * Builds a full-screen floating window that holds a single icon, and reacts to the switch's
 * checked state. When checked, it shows the window and places the icon at the anchor view's screen
 * position. It then animates the icon and hands the end of the animation to a
 * ScreenshotAnimationListener. When unchecked, it disables the screenshot floating controller and
 * reports the change through the adapter's toolbox. The window, layout and icon are created once
 * in the constructor and reused on every change.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ScreenshotFloatingController;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class ScreenshotFloatPanel implements OnCheckedChangeListener {
    final ToolAdapter adapter ;
    private View anchor ;
    FloatingWindow window ;
    private ImageView animIcon ;

    ScreenshotFloatPanel(ToolAdapter adapter, View anchor) {
        this.adapter = adapter ;
        Context context = anchor.getContext() ;
        this.anchor = anchor ;
        // The window is sized to the whole screen, so anchor coordinates taken in screen space can
        // be applied directly to the icon.
        window = new ScreenshotFloatWindow(this, context, adapter) ;
        window.setHeight(FloatingWindowUtils.getScreenHeight(context));
        window.setWidth(FloatingWindowUtils.getScreenWidth(context));
        FrameLayout layout = new FrameLayout(context) ;
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animIcon = new ImageView(context) ;
        animIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        animIcon.setImageResource(R.drawable.durec_screenshot_float_anim_icon);
        layout.addView(animIcon);
        window.setContentView(layout);
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            // animate the icon from the switch position towards the screen edge
            Point point = FloatingWindowUtils.getLocation(anchor) ;
            window.show();
            Logger.info("ToolsDialog", "x:" + point.x + " y:" + point.y);
            animIcon.setX(point.x);
            animIcon.setY(point.y);
            animIcon.setVisibility(View.VISIBLE);
            // The controller's center is put on the left edge at the anchor's height, the same
            // vertical position the icon starts from.
            ScreenshotFloatingController.setCenter(0, point.y);
            ViewPropertyAnimator animator = animIcon.animate() ;
            // The frame places the icon at left 0, so setX stored point.x as translationX.
            // Animating translationX to 20 therefore slides the icon leftward, for example from x
            // 600 to x 20, over 500 ms with easing at both ends.
            animator.translationX(20.0F);
            animator.setDuration(500L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // The listener receives this panel, which gives it access to the window and icon once
            // the animation ends.
            animator.setListener(new ScreenshotAnimationListener(this));
            animator.start();
        } else {
            // Unchecking uses the toolbox's context rather than the anchor's, then reports the
            // setting change.
            ScreenshotFloatingController.disable(adapter.toolbox.context);
            adapter.toolbox.reportSetting("screenshot_close");
        }
    }
}
