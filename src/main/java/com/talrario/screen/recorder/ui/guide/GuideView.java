package com.talrario.screen.recorder.ui.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-line guide bubble shown next to an anchor view. gravity is a Gravity value saying on which
 * side of the anchor it opens: Gravity.TOP (48) shows it above, anything else below. A touch
 * outside closes it.
 */
public class GuideView extends PopupWindow {
    private final TextView textView;
    private final int gravity;

    public GuideView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
        textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xE6303F9F);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * size is in pixels.
     */
    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Shows the bubble against anchor, shifted by xOffset and yOffset pixels.
     */
    public void showAt(View anchor, int xOffset, int yOffset) {
        if (gravity == Gravity.TOP) {
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showAsDropDown(anchor, xOffset, yOffset - anchor.getHeight() - textView.getMeasuredHeight());
        } else {
            showAsDropDown(anchor, xOffset, yOffset);
        }
    }
}
