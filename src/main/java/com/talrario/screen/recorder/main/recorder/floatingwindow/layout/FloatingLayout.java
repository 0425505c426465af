/*
 * Clickable frame layout that takes its own layout parameters and background at construction and
 * hosts one or more content views, each made non-clickable so taps are handled by the frame
 * itself.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class FloatingLayout extends FrameLayout {

    public FloatingLayout(Context context, FrameLayout.LayoutParams rootViewLayoutParams, Drawable drawable, View content, FrameLayout.LayoutParams viewLayoutParams) {
        super(context);
        this.setLayoutParams(rootViewLayoutParams);
        this.setBackgroundResource(drawable);
        // A null content leaves the frame empty; addContent can add views later.
        if (content != null) {
            addContent(content, viewLayoutParams);
        }

        setClickable(true);
    }

    public void addContent(View view, FrameLayout.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // Default placement: wrapped size, centred, with a 10 px margin on every side.
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            layoutParams.setMargins(10, 10, 10, 10);
        }
        view.setClickable(false);
        // Each call adds another child; earlier content is not removed.
        addView(view, layoutParams);
    }

    public void setContentView(View view) {
        addContent(view, null);
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroundResource(Drawable background) {
        // setBackground exists from API 16; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(background);
        } else  {
            setBackgroundDrawable(background);
        }
    }
}
