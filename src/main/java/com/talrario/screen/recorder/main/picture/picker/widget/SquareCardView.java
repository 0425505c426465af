/*
 * CardView kept square by measuring its contents with the resolved width for both sides.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class SquareCardView extends CardView {
    public SquareCardView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCardView(final Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED; that
        // width then becomes an exact spec reused for height. Example: width AT_MOST 300 gives a
        // 300x300 card.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int childWidthSize = getMeasuredWidth();
        //高度和宽度一样
        final int hSpecs = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(hSpecs, hSpecs);
    }
}
