/*
 * Image view that clips what it draws to a rounded rectangle. init sets up the two paints and a
 * default corner radius, onLayout sizes the clip bounds to the view, and draw combines the image
 * with the rounded shape in offscreen layers.
 */
package com.talrario.ad.video.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talrario.ad.video.cache2.DensityUtils;

public class RoundedImageView extends ImageView {
    private final RectF bounds = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();

    private float radius;

    public RoundedImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Paint for the image layer; keeps the image only where the rounded rect was drawn.
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Paint for the rounded rect that shapes the image.
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFFE3E3E3);

        // Default radius
        radius = DensityUtils.dpToPx(context, 12.0F);
    }

    public void setRectRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();
        bounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The outer layer takes the rounded rect and the inner layer takes the image; restoring
        // the inner layer merges it with SRC_IN, so only image pixels over the rect survive. The
        // inner restore must come first, because it does the masking before the outer restore puts
        // the result on the canvas.
        canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }
}
