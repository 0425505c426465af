package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.talrario.screen.recorder.DonationStyleables;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

/**
 * A RecyclerView whose measured height never exceeds maxHeight.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, DonationStyleables.DuMaxHeightRecyclerView);
        this.maxHeight = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        obtainStyledAttributes.recycle();
        // 0 means the attribute was not set, so the default dimension is used.
        if (this.maxHeight == 0) {
            this.maxHeight = context.getResources().getDimensionPixelOffset(R.dimen.durec_recycler_view_default_max_height);
        }
        Logger.info("jdoe", "max height = " + this.maxHeight);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        if (this.maxHeight > 0) {
            int size = View.MeasureSpec.getSize(i2);
            switch (View.MeasureSpec.getMode(i2)) {
                // Example: AT_MOST 900 with maxHeight 600 becomes AT_MOST 600.
                case View.MeasureSpec.AT_MOST:
                    i2 = View.MeasureSpec.makeMeasureSpec(Math.min(size, this.maxHeight), View.MeasureSpec.AT_MOST);
                    break;
                case View.MeasureSpec.UNSPECIFIED:
                    // Without this, an UNSPECIFIED parent would let the list grow to its full
                    // content height.
                    i2 = View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST);
                    break;
                // 1073741824 is MeasureSpec.EXACTLY. Even an exact height is clamped to maxHeight.
                case 1073741824:
                    i2 = View.MeasureSpec.makeMeasureSpec(Math.min(size, this.maxHeight), 1073741824);
                    break;
            }
        }
        super.onMeasure(i, i2);
    }
}
