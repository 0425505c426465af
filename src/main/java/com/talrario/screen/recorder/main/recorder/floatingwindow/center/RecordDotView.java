/*
 * Frame layout that inflates a small dot layout and keeps references to its red and white dot
 * views; CenterFloatingWindow uses it as the half view shown when docked.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screenrecorder.R;

public class RecordDotView extends FrameLayout {
    private View redDot;
    private View whiteDot;

    private View contentView;

    public RecordDotView(Context context) {
        super(context);
        init();
    }

    public RecordDotView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    private void init() {
        // attachToRoot is false so the inflated root keeps its XML layout parameters, and addView
        // then attaches it exactly once.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.durec_float_little_view, this, false);
        redDot = contentView.findViewById(R.id.durec_float_little_view_dot_red);
        whiteDot = contentView.findViewById(R.id.durec_float_little_view_dot_white);
        addView(contentView);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
