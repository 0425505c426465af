/*
 * RecyclerView that caps its measured height. The constructor reads the cap from an XML attribute
 * or falls back to a dimension resource. onMeasure then rewrites the height spec before the
 * superclass measures.
 */
package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.talrario.screen.recorder.DonationStyleables;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, DonationStyleables.DuMaxHeightRecyclerView);
        // Styleable index 0, converted to whole pixels; 0 when the attribute is missing.
        this.maxHeight = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        obtainStyledAttributes.recycle();
        // A missing attribute and an explicit 0 both land here and use the default dimension
        // resource.
        if (this.maxHeight == 0) {
            this.maxHeight = context.getResources().getDimensionPixelOffset(R.dimen.durec_recycler_view_default_max_height);
        }
        Logger.info("jdoe", "max height = " + this.maxHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no positive cap, the spec passes through unchanged.
        if (this.maxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            switch (View.MeasureSpec.getMode(heightMeasureSpec)) {
                case View.MeasureSpec.AT_MOST:
                    // Example: if the parent allows at most 900 px and the cap is 600, the list
                    // may use up to 600 px; a parent limit of 400 stays 400.
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(size, this.maxHeight), View.MeasureSpec.AT_MOST);
                    break;
                case View.MeasureSpec.UNSPECIFIED:
                    // An unbounded parent, as inside a ScrollView, still gets the cap as an upper
                    // limit.
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST);
                    break;
                // Even an exact height is clamped to maxHeight.
                case View.MeasureSpec.EXACTLY:
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(size, this.maxHeight), View.MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
