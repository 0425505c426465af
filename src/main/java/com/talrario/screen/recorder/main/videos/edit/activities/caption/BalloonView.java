/*
 * Draws a filled, rounded-corner-free outline box with an optional downward triangular tail, used
 * as a colour preview balloon. Paints and sizes come from resources in initPaints, setters then
 * change colour, stroke width or tail state and request a redraw. The outline path is built only
 * in onSizeChanged, so onDraw depends on a size change having happened first. A stroke edge is
 * drawn only when the fill is white, so a white preview stays visible on a light background.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.talrario.screenrecorder.R;

public class BalloonView extends View {

    private int tailSize;
    private float cornerRadius;

    private boolean hasTail = false;
    private Paint edgePaint;
    private int edgeLineColor;
    private Paint previewPaint;

    /**
     * Built by buildOutlinePath from the current size, padding and tail settings; it is not
     * rebuilt when those settings change later.
     */
    private Path outlinePath;

    public BalloonView(Context context) {
        super(context);
        initPaints(context);
    }

    public BalloonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public BalloonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        Resources resources = getResources();
        tailSize = getResources().getDimensionPixelSize(R.dimen.durec_baloon_tail_size);
        cornerRadius = resources.getDimension(R.dimen.color_preview_view_radius);
        edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edgePaint.setStyle(Paint.Style.STROKE);
        previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setEdgeLineWidth(int edgeLineWidth) {
        edgePaint.setStrokeWidth(edgeLineWidth);
        invalidate();
    }

    public void setEdgeLineColor(int edgeLineColor) {
        this.edgeLineColor = edgeLineColor;
        invalidate();
    }

    public void setPreviewColor(int previewColor) {
        previewPaint.setColor(previewColor);
        invalidate();
    }

    /**
     * Only sets the flag; the path picks it up at the next size change, so call this before the
     * view is laid out.
     */
    public void showTail() {
        hasTail = true;
    }

    public void setTailSize(int tailSize) {
        this.tailSize = tailSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outlinePath = buildOutlinePath();
    }

    private Path buildOutlinePath() {
        // The tail size insets all four sides, leaving room for the tail below the box. For
        // example, 200x100 with no padding and tail 10 gives the box 10..190 by 10..90.
        int tailOffset = hasTail ? tailSize : 0;

        int left = getPaddingLeft() + tailOffset;
        int top = getPaddingTop() + tailOffset;
        int right = getWidth() - getPaddingRight() - tailOffset;
        int bottom = getHeight() - getPaddingBottom() - tailOffset;

        Path path = new Path();
        // paths are all clockwise
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right, bottom);
        if (hasTail) {
            // Tail triangle along the bottom edge, drawn right to left: with width 200 and tail 10
            // it runs (110,90) to the point (100,100) and back up to (90,90).
            path.lineTo(getWidth() / 2 + tailOffset, bottom);
            path.lineTo(getWidth() / 2, bottom + tailOffset);
            path.lineTo(getWidth() / 2 - tailOffset, bottom);
        }
        path.lineTo(left, bottom);
        path.lineTo(left, top);
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(outlinePath, previewPaint);
        // Add edge line for white color.
        if (previewPaint.getColor() == Color.WHITE) {
            edgePaint.setColor(edgeLineColor);
        } else {
            edgePaint.setColor(Color.TRANSPARENT);
        }
        canvas.drawPath(outlinePath, edgePaint);
    }
}
