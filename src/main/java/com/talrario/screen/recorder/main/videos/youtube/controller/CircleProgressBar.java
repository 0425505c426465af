/*
 * A circular progress ring is drawn as a view. Progress, max, colors, stroke width, start angle
 * and an inner drawable come from styled attributes and then from setters. Every call to
 * invalidate() rebuilds the three paints from the current fields, so new colors and widths reach
 * the drawing. onDraw paints the inner drawable, then a filled inner circle, then the progress
 * arc, then the background arc over the remaining sweep.
 */
package com.talrario.screen.recorder.main.videos.youtube.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.talrario.screen.recorder.DonationStyleables;

public class CircleProgressBar extends View {

  private Paint progressPaint;
  private Paint backgroundPaint;
  private Paint innerPaint;
  /**
   * Both rects are allocated once and reset on each onDraw so drawing allocates nothing.
   */
  private RectF progressRect = new RectF();
  private RectF backgroundRect = new RectF();

  private int progressColor;
  private int progressBackgroundColor;

  private int max;
  private float progress = 0;

  private float progressWidth = 20;
  /**
   * Canvas angles run clockwise from three o'clock, so 270 puts the start of the arc at twelve
   * o'clock.
   */
  private int startingDegree = 270;

  private int innerBackgroundColor = Color.TRANSPARENT;
  private Drawable innerDrawable;

  public CircleProgressBar(Context context) {
    this(context, null);
  }

  public CircleProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    progressColor = Color.WHITE;
    progressBackgroundColor = Color.TRANSPARENT;

    readAttributes(context, attrs);
    initPaints();
  }

  /**
   * Values are read by position 0 to 7 in the styleable array, each with a fallback default, and
   * the array is recycled afterwards.
   */
  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray attributes =
        context.obtainStyledAttributes(attrs, DonationStyleables.CircleProgressBar);
    progressColor = attributes.getColor(5, Color.WHITE);
    progressBackgroundColor = attributes.getColor(0, Color.TRANSPARENT);
    innerBackgroundColor = attributes.getColor(1, Color.TRANSPARENT);
    innerDrawable = attributes.getDrawable(2);
    max = attributes.getInt(3, 100);
    progress = attributes.getInt(4, 0);
    // getDimensionPixelOffset truncates the dimension to whole pixels.
    progressWidth = attributes.getDimensionPixelOffset(6, 20);
    startingDegree = attributes.getInt(7, 270);

    attributes.recycle();
  }

  /**
   * Only initPaints copies progressColor, progressBackgroundColor, innerBackgroundColor and
   * progressWidth into the paints, so a changed field shows only after this runs.
   */
  protected void initPaints() {
    progressPaint = new Paint();
    progressPaint.setColor(progressColor);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setAntiAlias(true);
    progressPaint.setStrokeWidth(progressWidth);
    // Only the progress arc gets round caps; the background arc keeps square ends.
    progressPaint.setStrokeCap(Paint.Cap.ROUND);

    backgroundPaint = new Paint();
    backgroundPaint.setColor(progressBackgroundColor);
    backgroundPaint.setStyle(Paint.Style.STROKE);
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setStrokeWidth(progressWidth);

    innerPaint = new Paint();
    innerPaint.setColor(innerBackgroundColor);
    innerPaint.setAntiAlias(true);
  }

  /**
   * Rebuilding the paints here means every setter that ends in invalidate applies its new value on
   * the next draw.
   */
  @Override public void invalidate() {
    initPaints();
    super.invalidate();
  }

  public void setProgressWidth(float progressWidth) {
    this.progressWidth = progressWidth;
    invalidate();
  }

  public float getProgress() {
    return progress;
  }

  /**
   * Values above max wrap around: with max 100, a progress of 250 becomes 50. A progress exactly
   * equal to max is kept and draws a full ring.
   */
  public void setProgress(float progress) {
    this.progress = progress;
    if (this.progress > max) {
      this.progress %= max;
    }
    invalidate();
  }

  public int getMax() {
    return max;
  }

  /**
   * Zero and negative values are ignored, so the max already set stays in place.
   */
  public void setMax(int max) {
    if (max > 0) {
      this.max = max;
      invalidate();
    }
  }

  /**
   * The color is stored here and reaches progressPaint only when initPaints runs again through
   * invalidate.
   */
  public void setProgressColor(int color) {
    progressColor = color;
    postInvalidate();
  }

  public void setProgressBackgroundColor(int color) {
    progressBackgroundColor = color;
    postInvalidate();
  }

  public void setInnerBackgroundColor(int color) {
    innerBackgroundColor = color;
    postInvalidate();
  }

  @SuppressWarnings("deprecation") public void setInnerBackground(int res) {
      if (res > 0) {
          innerDrawable = getResources().getDrawable(res);
      } else {
          innerDrawable = null;
      }
      postInvalidate();
  }

  public void setStartingDegree(int startingDegree) {
    this.startingDegree = startingDegree;
    postInvalidate();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
  }

  /**
   * EXACTLY uses the given size. AT_MOST caps it at 100, so wrap_content with 300 px available
   * gives 100. UNSPECIFIED gives 100.
   */
  private int measureSize(int measureSpec) {
    int result;
    int specSize = MeasureSpec.getSize(measureSpec);
    int mode = MeasureSpec.getMode(measureSpec);
    if (mode == MeasureSpec.EXACTLY) {
      result = specSize;
    } else if (mode == MeasureSpec.AT_MOST) {
      result = Math.min(100, specSize);
    } else {
      result = 100;
    }
    return result;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();

    if (innerDrawable != null) {
      innerDrawable.setBounds(0, 0, width, height);
      innerDrawable.draw(canvas);
    }

    // The arc bounds are inset by the stroke width on every side, which keeps the thick stroke
    // inside the view.
    float left = progressWidth;
    float top = progressWidth;
    float right = width - progressWidth;
    float bottom = height - progressWidth;
    progressRect.set(left, top, right, bottom);
    backgroundRect.set(left, top, right, bottom);
    // The division is done in float because progress is a float: progress 25 with max 100 gives a
    // 90 degree sweep.
    float angle = (progress / max) * 360;
    // The radius is (width - progressWidth) / 2, so a 100 px view with a 20 px stroke gets a
    // circle of radius 40 centred at 50.
    canvas.drawCircle(width / 2f, height / 2f, (width - progressWidth) / 2f, innerPaint);
    canvas.drawArc(progressRect, startingDegree, angle, false, progressPaint);
    // The background arc starts where the progress arc ends and covers the remaining 360 - angle
    // degrees.
    canvas.drawArc(backgroundRect, startingDegree + angle, 360 - angle, false, backgroundPaint);
  }
}
