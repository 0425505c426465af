package com.talrario.screen.recorder.main.live.common.guide.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a pager. The dots share the view's width evenly; the highlighted dot
 * slides between two pages as the pager scrolls.
 */
public class PageIndicator extends View {
    private static final int COLOR_NORMAL = 0x66FFFFFF;
    private static final int COLOR_SELECTED = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int position;
    private float offset;

    public PageIndicator(Context context) {
        super(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the number of pages and the page selected at first.
     */
    public void setup(int count, int selected) {
        this.count = count;
        this.position = selected;
        this.offset = 0f;
        invalidate();
    }

    /**
     * Follows the pager's scroll: offset is the fraction, 0 to 1, of the way from position to the
     * next page.
     */
    public void setPosition(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float cellWidth = (float) getWidth() / count;
        float radius = Math.min(cellWidth, getHeight()) / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(COLOR_NORMAL);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(cellWidth * i + cellWidth / 2f, cy, radius, paint);
        }
        paint.setColor(COLOR_SELECTED);
        float selectedX = cellWidth * (position + offset) + cellWidth / 2f;
        canvas.drawCircle(selectedX, cy, radius, paint);
    }
}
