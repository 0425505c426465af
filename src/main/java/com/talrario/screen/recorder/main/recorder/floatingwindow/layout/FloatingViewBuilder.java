/*
 * Collects layout parameters, a background and an optional content view, then creates a
 * FloatingLayout from them; each setter returns the builder so calls can be chained.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class FloatingViewBuilder {
    private Context context;
    private FrameLayout.LayoutParams layoutParams;
    private Drawable background;
    private View view;
    private FrameLayout.LayoutParams viewLayoutParams;

    public FloatingViewBuilder(Context context) {
        this.context = context;
        // Default: wrapped size anchored at the top-left.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    }

    public FloatingViewBuilder setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return this;
    }

    public FloatingViewBuilder setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public FloatingViewBuilder setContent(View view, FrameLayout.LayoutParams viewLayoutParams) {
        this.view = view;
        this.viewLayoutParams = viewLayoutParams;
        return this;
    }

    public FloatingLayout build() {
        // setBackground must be called first, since background is dereferenced here; newDrawable
        // gives the layout its own drawable instance built from the shared constant state.
        return new FloatingLayout(context, layoutParams, background.getConstantState().newDrawable(), view, viewLayoutParams);
    }
}
