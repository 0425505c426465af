/*
 * Custom view that draws a countdown badge: a translucent dark disc, a white ring that shrinks as
 * progress rises, and a number in the middle. onMeasure derives the radius, stroke and text size
 * from the measured size, onDraw paints with them, and setProgressAndCount stores new values and
 * requests a redraw.
 */
package com.talrario.ad.video.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class CircularProgressView extends View {
  private Paint backgroundPaint = new Paint();
  private RectF arcBounds;
  private Paint progressPaint;
  private Paint textPaint;
  private int progress;
  private int count;
  private int radius;
  private int strokeWidth;
  private int centerY;
  private Paint.FontMetricsInt fontMetrics;
  private final Rect textBounds;

  public CircularProgressView(Context context) {
    super(context);
    backgroundPaint.setStrokeWidth(0f);
    backgroundPaint.setColor(0x99000000);
    backgroundPaint.setAntiAlias(true);

    progressPaint = new Paint();
    progressPaint.setColor(0xffffffff);
    progressPaint.setAntiAlias(true);
    progressPaint.setStyle(Paint.Style.STROKE);

    textPaint = new Paint();
    textPaint.setColor(0xffffffff);
    textPaint.setTextAlign(Paint.Align.LEFT);
    textBounds = new Rect();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // The disc is centred at (radius, centerY), with radius half the width, so it fills the view
    // only when width and height match; the stroke is a fifth of the radius and the text size
    // equals it.
    centerY = getMeasuredHeight() / 2;
    radius = getMeasuredWidth() / 2;
    strokeWidth = radius / 5;
    progressPaint.setStrokeWidth(strokeWidth);
    textPaint.setTextSize(radius);
    fontMetrics = textPaint.getFontMetricsInt();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawCircle(radius, centerY, radius, backgroundPaint);

    // The arc bounds are built once, on first draw, inset by half the stroke so the ring's outer
    // edge stays inside the view.
    if (arcBounds == null) {
      int halfStroke = strokeWidth / 2;
      arcBounds = new RectF(halfStroke, halfStroke, getMeasuredWidth() - halfStroke, getMeasuredHeight() - halfStroke);
    }

    // progress is read as a percentage: 0 gives a full 360 degree ring, 25 gives 270 and 100 gives
    // none; the negative sweep runs counterclockwise from the top.
    float percent = (float) progress / 100f;
    float sweep = 360 - 360 * percent;
    canvas.drawArc(arcBounds, -90, -sweep, false, progressPaint);

    String text = String.valueOf(count);
    textPaint.getTextBounds(text, 0, text.length(), textBounds);
    // Baseline that centres the font's top-to-bottom box vertically, raised by one pixel.
    int textY = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top - 1;
    canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2 - 2, textY, textPaint); // centered, shifted 2px left
  }

  public void setProgressAndCount(final int aProgress, final int aCount) {
    progress = aProgress;
    count = aCount;
    invalidate();
  }
}
