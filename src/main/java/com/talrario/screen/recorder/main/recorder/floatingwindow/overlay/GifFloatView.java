/*
 * Switch listener for the GIF row. Its constructor builds a screen-sized floating window holding
 * an inflated layout with an icon. On switch-on it shows the window, places the icon at the centre
 * of the row's anchor view and animates it over 500 ms. GifAnimationListener then enables the
 * recorder when the animation ends. On switch-off it disables the recorder directly and reports
 * gif_close.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.talrario.screen.recorder.main.gif.GifRecorderManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class GifFloatView implements OnCheckedChangeListener {
    final ToolAdapter adapter;
    private View view;
    private ImageView iconView;
    /**
     * Read by GifAnimationListener, which hides it once the animation ends.
     */
    FloatingWindow floatWindow;

    GifFloatView(ToolAdapter adapter, View view) {
        this.adapter = adapter;
        Context context = view.getContext();
        this.view = view;
        floatWindow = new GifFloatPanel(this, context, adapter);
        // Sized to the whole screen so the icon can be placed at any screen point that
        // getCenterPoint returns.
        floatWindow.setHeight(FloatingWindowUtils.getScreenHeight(context));
        floatWindow.setWidth(FloatingWindowUtils.getScreenWidth(context));
        View animView = LayoutInflater.from(context)
                .inflate(R.layout.durec_layout_gif_float_anim, null);
        animView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iconView = animView.findViewById(R.id.durec_gif_icon);
        floatWindow.setContentView(animView);
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            // Animate the icon from the switch position before enabling the GIF recorder
            Point point = FloatingWindowUtils.getCenterPoint(view);
            // The window is shown before the icon is positioned and made visible.
            floatWindow.show();
            Logger.info("ToolsDialog", "x:" + point.x + " y:" + point.y);
            iconView.setX(point.x);
            iconView.setY(point.y);
            iconView.setVisibility(View.VISIBLE);
            // The recorder receives x 0 and the row's y as its position, so it lines up vertically
            // with the switched row.
            GifRecorderManager.setPosition(0, point.y);
            ViewPropertyAnimator animator = iconView.animate();
            // setX sets translationX to point.x minus the icon's left edge, and the animation
            // drives translationX to 20. For example, starting at x=300 with left 0, the icon ends
            // at x=20.
            animator.translationX(20);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setListener(new GifAnimationListener(this));
            animator.start();
        } else {
            // Switch-off skips the window and animation entirely.
            GifRecorderManager.disable(adapter.toolbox.context);
            adapter.toolbox.reportSetting("gif_close");
        }
    }
}
