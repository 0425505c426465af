/*
 * Draws and drives a horizontal range slider with a left and a right range cursor, plus a needle
 * cursor that is kept between them. Each cursor holds an integer value from 0 to maxValue, mapped
 * linearly onto a pixel track. A touch is hit-tested to pick a cursor; each move then sets that
 * cursor's pixel, clamps it, converts it back to a value and notifies the listeners. The public
 * setters take the reverse path, from value to pixel and back. Pixels need the view width, which
 * is read only in onDraw, so values set before the first draw are applied there through
 * needsReset.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talrario.screen.recorder.DonationStyleables;
import com.talrario.screenrecorder.R;

import java.text.Format;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RangeSeekBar
  extends View
{
  /**
   * Extra hit area on each side of the needle's center: 4 dp plus 6 px, so at a display density of
   * 2 it is 8 + 6 = 14 px.
   */
  private static final int touchSlop = dpToPx(4) + 2 + 4;
  private Drawable backgroundDrawable;
  private Drawable cursorDrawable;
  private Drawable disabledDrawable;
  private Format labelFormat;
  /**
   * True when the left cursor was grabbed or selected last. That cursor is then hit-tested first,
   * drawn on top in the selected state and labeled in the selected color.
   */
  private boolean leftCursorActive = false;
  private int leftLabelWidth = 0;
  private int leftValue;
  private int leftX;
  private List<RangeHandleListener> listeners = new ArrayList();
  /**
   * 0 draws the background layer as the track and the progress layer as the mask; any other value
   * swaps the two layers.
   */
  private int maskMode = 1;
  /**
   * Value at the track end. setMax keeps it at least 1, while the XML attribute is taken as given.
   */
  private long maxValue;
  /**
   * Cursor that the selected-value getter and setters act on. It keeps its value after a touch
   * ends.
   */
  private DragTarget cursorStatus = DragTarget.LEFT;
  private int disabledLabelColor;
  private int enabledLabelColor;
  private int labelPadding;
  private int labelTextSize;
  private int needleValue;
  private Drawable needleDrawable;
  private int needleX;
  /**
   * Set when stored values must be mapped to pixels again. onDraw clears it and reapplies the
   * left, right and needle values once the width is known.
   */
  private boolean needsReset = false;
  private Drawable progressDrawable;
  private int rightLabelWidth = 0;
  private int rightValue;
  private int rightX;
  private int selectedLabelColor;
  private boolean showLabels;
  private Paint textPaint;
  /**
   * Hit-test code of the cursor held in the current gesture: 1 left, 2 right, 3 needle, 0 none.
   */
  private int touchedCursor = 0;
  private int trackHeight;
  /**
   * Stays 0 until the first onDraw. While it is 0, the value setters store values without
   * computing pixels or notifying listeners.
   */
  private int viewWidth;

  public RangeSeekBar(Context context)
  {
    this(context, null);
  }

  public RangeSeekBar(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs, defStyleAttr, 0);
  }

  // Returns 1 for the left cursor, 2 for the right cursor, 3 for the needle and 0 for none.
  private int findTouchedCursor(int x)
  {
    int cursor = 1;
    int halfCursorWidth = getRangeCursorWidth() / 2;
    // The cursor grabbed last is tested first, so where the two range cursors overlap, the one
    // drawn on top wins. With a 40 px cursor at leftX 100, x from 81 to 119 hits it, because the
    // bounds are exclusive.
    if (this.leftCursorActive)
    {
      if (isWithin(x, this.leftX - halfCursorWidth, this.leftX + halfCursorWidth))
        return cursor;
      if (isWithin(x, this.rightX - halfCursorWidth, halfCursorWidth + this.rightX))
        return 2;
    }
    else
    {
      if (isWithin(x, this.rightX - halfCursorWidth, this.rightX + halfCursorWidth))
        return 2;
      if (isWithin(x, this.leftX - halfCursorWidth, halfCursorWidth + this.leftX))
        return cursor;
    }
    // The needle is tested only when neither range cursor matched. It accepts a touch within the
    // wider of half its drawable width and touchSlop.
    int halfNeedleWidth = getNeedleCursorWidth() / 2;
    if (isWithin(x, this.needleX - halfNeedleWidth, halfNeedleWidth + this.needleX))
      cursor = 3;
    else if (isWithin(x, this.needleX - touchSlop, this.needleX + touchSlop))
      cursor = 3;
    else
      cursor = 0;
    return cursor;
  }

  private int getContentBottom()
  {
    return getHeight() - getPaddingBottom();
  }

  private int getContentTop()
  {
    return getPaddingTop();
  }

  private int getLabelHeight()
  {
    int height;
    if (this.showLabels)
      height = this.labelTextSize + this.labelPadding;
    else
      height = 0;
    return height;
  }

  private int getNeedleCursorHeight()
  {
    int height;
    if (this.needleDrawable == null)
      height = 0;
    else
      height = this.needleDrawable.getIntrinsicHeight();
    return height;
  }

  private int getNeedleCursorWidth()
  {
    int width;
    if (this.needleDrawable == null)
      width = 0;
    else
      width = this.needleDrawable.getIntrinsicWidth();
    return width;
  }

  private int getRangeCursorHeight()
  {
    int height;
    if (this.cursorDrawable == null)
      height = 0;
    else
      height = this.cursorDrawable.getIntrinsicHeight();
    return height;
  }

  private int getRangeCursorWidth()
  {
    int width;
    if (this.cursorDrawable == null)
      width = 0;
    else
      width = this.cursorDrawable.getIntrinsicWidth();
    return width;
  }

  private int getTrackBottom()
  {
    return getTrackCenterY() + this.trackHeight / 2;
  }

  /**
   * Centers the track in the height left below the label row and the padding. With height 100, no
   * padding and a 60 px label row, the center is 60 + 40 / 2 = 80.
   */
  private int getTrackCenterY()
  {
    int labelHeight = getLabelHeight();
    return (getContentTop() + labelHeight + (getHeight() - labelHeight - getPaddingTop() - getPaddingBottom()) / 2);
  }

  private int getTrackEnd()
  {
    return getTrackStart() + getTrackWidth();
  }

  /**
   * The track starts far enough right that neither the left cursor nor a centered label for 0 is
   * clipped at the left edge.
   */
  private int getTrackStart()
  {
    int start;
    if (this.showLabels)
      start = Math.max(this.leftLabelWidth / 2, getRangeCursorWidth() / 2) + getPaddingLeft();
    else
      start = getRangeCursorWidth() / 2 + getPaddingLeft();
    return start;
  }

  private int getTrackTop()
  {
    return getTrackCenterY() - this.trackHeight / 2;
  }

  /**
   * Reserves room for a full cursor width or the average of the two label widths, whichever is
   * larger. With a 500 px view, a 40 px cursor, no labels and no padding, the track runs from 20
   * to 480 and is 460 px wide.
   */
  private int getTrackWidth()
  {
    return this.viewWidth - Math.max(getRangeCursorWidth(), (this.leftLabelWidth + this.rightLabelWidth) / 2) - getPaddingLeft() - getPaddingRight();
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    // Defaults are set first because each attribute below falls back to the current field value
    // when the XML leaves it out.
    resetDefaults();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, DonationStyleables.RangeSeekBar, defStyleAttr, defStyleRes);
    Drawable trackDrawable = typedArray.getDrawable(R.styleable.RangeSeekBar_rsbTrackDrawable);
    // A layer list is split into its progress and background layers, both set to the maximum level
    // 10000 so a level-dependent layer draws at full extent. A plain drawable becomes the progress
    // layer only; the background stays null, so mask mode 1 then draws no mask.
    if (trackDrawable != null)
      if ((trackDrawable instanceof LayerDrawable))
      {
        LayerDrawable layerDrawable = (LayerDrawable)trackDrawable;
        this.progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        this.backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
        if (this.progressDrawable != null)
          this.progressDrawable.setLevel(10000);
        if (this.backgroundDrawable != null)
          this.backgroundDrawable.setLevel(10000);
      }
      else
      {
        this.progressDrawable = trackDrawable;
      }
    this.disabledDrawable = typedArray.getDrawable(R.styleable.RangeSeekBar_rsbTrackDisabled);
    // Without a dedicated disabled drawable, the background layer is drawn when the view is
    // disabled.
    if (this.disabledDrawable == null)
      this.disabledDrawable = this.backgroundDrawable;
    this.cursorDrawable = typedArray.getDrawable(R.styleable.RangeSeekBar_rsbThumb);
    this.needleDrawable = typedArray.getDrawable(R.styleable.RangeSeekBar_rsbNeedle);
    this.trackHeight = typedArray.getDimensionPixelSize(R.styleable.RangeSeekBar_rsbTrackHeight, this.trackHeight);
    this.maxValue = typedArray.getInt(R.styleable.RangeSeekBar_rsbMaxValue, (int)this.maxValue);
    this.maskMode = typedArray.getInt(R.styleable.RangeSeekBar_rsbMaskMode, this.maskMode);
    this.showLabels = typedArray.getBoolean(R.styleable.RangeSeekBar_rsbShowLabels, this.showLabels);
    this.labelTextSize = typedArray.getDimensionPixelSize(R.styleable.RangeSeekBar_rsbLabelTextSize, this.labelTextSize);
    ColorStateList labelColors = typedArray.getColorStateList(R.styleable.RangeSeekBar_rsbLabelColor);
    // Without a color list, the three label colors keep the values set in resetDefaults.
    if (labelColors != null)
    {
      this.enabledLabelColor = labelColors.getColorForState(View.ENABLED_STATE_SET, -6710887);
      this.selectedLabelColor = labelColors.getColorForState(View.SELECTED_STATE_SET, -6710887);
      this.disabledLabelColor = labelColors.getColorForState(View.EMPTY_STATE_SET, -6710887);
    }
    this.labelPadding = typedArray.getDimensionPixelSize(R.styleable.RangeSeekBar_rsbLabelPadding, this.labelPadding);
    // The right cursor starts at the maximum, so the whole range is selected at first.
    this.rightValue = ((int)this.maxValue);
    this.textPaint = new Paint();
    this.textPaint.setTextSize(this.labelTextSize);
    this.textPaint.setColor(this.enabledLabelColor);
    this.textPaint.setAntiAlias(true);
    // Label widths depend on the paint's text size, so they are measured only after the paint is
    // set up.
    updateLabelWidths();
    typedArray.recycle();
    // Pushes the current enabled state into the needle drawable.
    setEnabled(isEnabled());
  }

  /**
   * Bounds are exclusive: a value equal to lower or upper counts as outside.
   */
  public static boolean isWithin(int value, int lower, int upper)
  {
    boolean within;
    if ((value > lower) && (value < upper))
      within = true;
    else
      within = false;
    return within;
  }

  /**
   * Listeners are called in the order they were added, on the calling thread.
   */
  private void notifyCursorChanged(DragTarget target, int value, boolean fromUser)
  {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
      ((RangeHandleListener)iterator.next()).onHandleMoved(this, target, value, fromUser);
  }

  private void notifyCursorReleased(DragTarget target)
  {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
      ((RangeHandleListener)iterator.next()).onHandleReleased(this, target);
  }

  private void notifyCursorTouched(DragTarget target)
  {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
      ((RangeHandleListener)iterator.next()).onHandleGrabbed(this, target);
  }

  /**
   * Inverse of valueToPixel. The product is computed in long because maxValue is long, so a pixel
   * offset times a large maximum does not overflow int. With track start 20, width 460 and max
   * 60000, pixel 250 gives 230 * 60000 / 460 = 30000. A zero track width gives 0.
   */
  private int pixelToValue(int pixel)
  {
    int i = getTrackWidth();
    if (i == 0)
      i = 0;
    else
      i = (int)((pixel - getTrackStart()) * this.maxValue / i);
    return i;
  }

  /**
   * Defaults are a 60000 maximum with the full range selected, a 16 px track and labels off.
   * needsReset makes the first draw place the cursors.
   */
  private void resetDefaults()
  {
    this.trackHeight = 16;
    this.maxValue = 60000L;
    this.showLabels = false;
    this.labelTextSize = 40;
    this.enabledLabelColor = -6710887;
    this.selectedLabelColor = -6710887;
    this.disabledLabelColor = -6710887;
    this.labelPadding = 20;
    this.needsReset = true;
    this.maskMode = 1;
    this.leftValue = 0;
    this.rightValue = 60000;
  }

  /**
   * The right cursor is set first, so the left cursor is clamped against the updated right pixel.
   */
  private void setCursorValues(int left, int right)
  {
    setRightCursorValue(right);
    setLeftCursorValue(left);
  }

  /**
   * With start 20, width 460 and max 60000, value 30000 lands at 20 + 460 * 30000 / 60000 = 250. A
   * maximum of 0 or less puts every value at pixel 0.
   */
  private int valueToPixel(long value)
  {
    int pixel;
    if (this.maxValue <= 0L)
      pixel = 0;
    else
      pixel = getTrackStart() + (int)(getTrackWidth() * value / this.maxValue);
    return pixel;
  }

  /**
   * Keeps leftX between the track start and rightX. The minimum gap works out to 0, so the cursors
   * may meet. Returns true when either bound moved leftX, which tells the setters to recompute the
   * value from the pixel.
   */
  private boolean clampLeftX()
  {
    boolean changed = true;
    boolean movedToRight = false;
    int minGap = (int)(getTrackWidth() * 0L / this.maxValue);
    if (this.leftX > this.rightX - minGap)
    {
      this.leftX = (this.rightX - minGap);
      movedToRight = true;
    }
    if (this.leftX < getTrackStart())
      this.leftX = getTrackStart();
    else
      changed = movedToRight;
    return changed;
  }

  /**
   * Keeps 0 <= leftValue <= rightValue. The lower bound is applied last, so it wins if rightValue
   * is negative.
   */
  private void clampLeftValue()
  {
    if (this.leftValue > this.rightValue - 0L)
      this.leftValue = ((int)(this.rightValue - 0L));
    if (this.leftValue < 0)
      this.leftValue = 0;
  }

  /**
   * Keeps the needle between the range cursors and returns whether it had to move.
   */
  private boolean clampNeedleX()
  {
    boolean moved = true;
    if (this.needleX < this.leftX)
      this.needleX = this.leftX;
    else if (this.needleX > this.rightX)
      this.needleX = this.rightX;
    else
      moved = false;
    return moved;
  }

  /**
   * Mirror of clampLeftX: keeps rightX between leftX and the track end and returns whether it
   * moved.
   */
  private boolean clampRightX()
  {
    boolean changed = true;
    boolean movedToLeft = false;
    int minGap = (int)(getTrackWidth() * 0L / this.maxValue);
    if (this.rightX < this.leftX + minGap)
    {
      this.rightX = (this.leftX + minGap);
      movedToLeft = true;
    }
    if (this.rightX > getTrackEnd())
      this.rightX = getTrackEnd();
    else
      changed = movedToLeft;
    return changed;
  }

  /**
   * Keeps leftValue <= rightValue <= maxValue, with the upper bound applied last.
   */
  private void clampRightValue()
  {
    if (this.rightValue < this.leftValue + 0L)
      this.rightValue = ((int)(this.leftValue + 0L));
    if (this.rightValue > this.maxValue)
      this.rightValue = ((int)this.maxValue);
  }

  public DragTarget getCursorStatus()
  {
    return this.cursorStatus;
  }

  public int getLeftCursorValue()
  {
    return this.leftValue;
  }

  public int getLeftCursorX()
  {
    return this.leftX;
  }

  public int getMaskMode()
  {
    return this.maskMode;
  }

  public int getMax()
  {
    return (int)this.maxValue;
  }

  public int getNeedleCursorValue()
  {
    return this.needleValue;
  }

  public int getNeedleCursorX()
  {
    return this.needleX;
  }

  public int getRightCursorValue()
  {
    return this.rightValue;
  }

  public int getRightCursorX()
  {
    return this.rightX;
  }

  /**
   * Returns -1 when no cursor is selected.
   */
  public int getSelectedCursorValue()
  {
    if (DragTarget.LEFT.equals(this.cursorStatus))
      return getLeftCursorValue();
    if (DragTarget.RIGHT.equals(this.cursorStatus))
      return getRightCursorValue();
    return !DragTarget.NEEDLE.equals(this.cursorStatus) ? -1 : getNeedleCursorValue();
  }

  /**
   * The value is stored even before the first draw, but clamping, pixel mapping and notification
   * wait until the width is known. With constrain set, the value is clamped to the range first and
   * then the pixel is clamped; if the pixel moved, the value is recomputed from it. Listeners
   * always receive fromUser false here.
   */
  public void moveNeedleCursor(int value, boolean constrain)
  {
    this.needleValue = value;
    if (this.viewWidth > 0)
    {
      if (constrain)
      {
        if (this.needleValue < this.leftValue)
          this.needleValue = this.leftValue;
        if (this.needleValue > this.rightValue)
          this.needleValue = this.rightValue;
      }
      this.needleX = valueToPixel(this.needleValue);
      if ((constrain) && (clampNeedleX()))
        this.needleValue = pixelToValue(this.needleX);
      notifyCursorChanged(DragTarget.NEEDLE, this.needleValue, false);
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // The width is read only here, and that is what lets the setters start mapping values to
    // pixels.
    this.viewWidth = getWidth();
    if (this.needsReset)
    {
      this.needsReset = false;
      setCursorValues(this.leftValue, this.rightValue);
      // After a reset, the needle starts at the left cursor.
      setNeedleCursorValue(this.leftValue);
    }
    // The order sets stacking: the track and its mask go under the cursors, and the needle is
    // drawn before the range cursors, so they cover it.
    drawTrack(canvas);
    drawCursors(canvas);
    drawLabels(canvas);
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // Height is the tallest of the track, the range cursor and the needle, plus padding and the
    // label row, and it keeps the parent's mode. The width spec passes through unchanged.
    int i = View.MeasureSpec.getMode(paramInt2);
    paramInt2 = Math.max(this.trackHeight, Math.max(getRangeCursorHeight(), getNeedleCursorHeight()));
    paramInt2 = getPaddingTop() + paramInt2 + getPaddingBottom() + getLabelHeight();
    super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(paramInt2, i));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Touches are consumed even while disabled, but nothing moves then.
    if (isEnabled())
    {
      float x = event.getX();
      switch (event.getAction())
      {
      default:
        break;
      case MotionEvent.ACTION_MOVE:
        if (this.touchedCursor == 1)
        {
          // The left cursor sits half a cursor width right of the finger, and the right cursor
          // half a width left. With a 40 px cursor, a finger at 100 puts leftX at 120. The pixel
          // is clamped before the value is derived, and the value is clamped again before
          // listeners see it.
          this.leftX = ((int)x + getRangeCursorWidth() / 2);
          clampLeftX();
          this.leftValue = pixelToValue(this.leftX);
          clampLeftValue();
          notifyCursorChanged(DragTarget.LEFT, this.leftValue, true);
        }
        else if (this.touchedCursor == 2)
        {
          this.rightX = ((int)x - getRangeCursorWidth() / 2);
          clampRightX();
          this.rightValue = pixelToValue(this.rightX);
          clampRightValue();
          notifyCursorChanged(DragTarget.RIGHT, this.rightValue, true);
        }
        else if (3 == this.touchedCursor)
        {
          // The needle follows the finger directly and is kept between the range cursors.
          this.needleX = ((int)x);
          clampNeedleX();
          this.needleValue = pixelToValue(this.needleX);
          notifyCursorChanged(DragTarget.NEEDLE, this.needleValue, true);
        }
        else
        {
          // With nothing held, the move is hit-tested again, so a finger sliding onto a cursor
          // picks it up mid-gesture. Listeners hear only about gaining a cursor.
          int touched = findTouchedCursor((int)x);
          if (touched != this.touchedCursor)
          {
            this.touchedCursor = touched;
            if (1 == this.touchedCursor)
            {
              this.leftCursorActive = true;
              this.cursorStatus = DragTarget.LEFT;
            }
            else if (2 == this.touchedCursor)
            {
              this.leftCursorActive = false;
              this.cursorStatus = DragTarget.RIGHT;
            }
            else if (3 == this.touchedCursor)
            {
              this.cursorStatus = DragTarget.NEEDLE;
            }
            else
            {
              this.cursorStatus = DragTarget.NONE;
            }
            if (0 != this.touchedCursor)
              notifyCursorTouched(this.cursorStatus);
          }
        }
        break;
      case MotionEvent.ACTION_DOWN:
        // On down, the touched cursor's pixel jumps to the finger, but its value is only
        // recomputed on the next move.
        this.touchedCursor = findTouchedCursor((int)x);
        if (1 == this.touchedCursor)
        {
          this.leftCursorActive = true;
          this.cursorStatus = DragTarget.LEFT;
          this.leftX = ((int)x + getRangeCursorWidth() / 2);
        }
        else if (2 == this.touchedCursor)
        {
          this.leftCursorActive = false;
          this.cursorStatus = DragTarget.RIGHT;
          this.rightX = ((int)x - getRangeCursorWidth() / 2);
        }
        else if (3 == this.touchedCursor)
        {
          this.cursorStatus = DragTarget.NEEDLE;
          this.needleX = ((int)x);
        }
        else
        {
          this.cursorStatus = DragTarget.NONE;
        }
        if (0 != this.touchedCursor)
          notifyCursorTouched(this.cursorStatus);
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // A release is reported only when a cursor was held; cursorStatus keeps the last selection
        // afterwards.
        if (0 != this.touchedCursor)
          notifyCursorReleased(this.cursorStatus);
        this.touchedCursor = 0;
      }
      // Every handled event requests a redraw.
      invalidate();
    }
    return true;
  }

  /**
   * NEEDLE and NONE leave leftCursorActive as it was. postInvalidate lets this be called off the
   * UI thread.
   */
  public void setCursorStatus(DragTarget status)
  {
    this.cursorStatus = status;
    if (DragTarget.LEFT.equals(status))
      this.leftCursorActive = true;
    else if (DragTarget.RIGHT.equals(status))
      this.leftCursorActive = false;
    postInvalidate();
  }

  /**
   * Adds delta to the selected cursor's value through its setter, so the result is clamped once
   * the view has been drawn. A left value of 5000 with delta -6000 becomes -1000 and is raised to
   * 0. With nothing selected, it returns without redrawing.
   */
  public void setCurrentSelectedCursorValue(int delta)
  {
    if (DragTarget.LEFT.equals(this.cursorStatus))
      setLeftCursorValue(getLeftCursorValue() + delta);
    else if (DragTarget.RIGHT.equals(this.cursorStatus))
      setRightCursorValue(getRightCursorValue() + delta);
    else if (DragTarget.NEEDLE.equals(this.cursorStatus))
      setNeedleCursorValue(getNeedleCursorValue() + delta);
    else
      return;
    postInvalidate();
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    // Only the needle's state is set here; the range cursors get their state on each draw.
    super.setEnabled(enabled);
    Drawable needle = this.needleDrawable;
    if (needle != null)
    {
      int[] state;
      if (enabled)
        state = View.ENABLED_STATE_SET;
      else
        state = View.EMPTY_STATE_SET;
      needle.setState(state);
    }
  }

  /**
   * New label widths change the track's start and width, but no redraw is requested here.
   */
  public void setLabelFormat(Format format)
  {
    this.labelFormat = format;
    updateLabelWidths();
  }

  /**
   * Before the first draw, only the value is stored; it is applied later through needsReset. After
   * that, the value maps to a pixel and the pixel is clamped; a clamped pixel is turned back into
   * the value, which is then clamped. With the right cursor at 30000 on the 460 px track, setting
   * 40000 maps to pixel 326, is pulled back to 250 and is stored as 30000.
   */
  public void setLeftCursorValue(int value)
  {
    this.leftValue = value;
    if (this.viewWidth > 0)
    {
      this.leftX = valueToPixel(value);
      if (clampLeftX())
        this.leftValue = pixelToValue(this.leftX);
      clampLeftValue();
      notifyCursorChanged(DragTarget.LEFT, this.leftValue, false);
    }
  }

  public void setMaskMode(int mode)
  {
    this.maskMode = mode;
    invalidate();
  }

  /**
   * Values below 1 become 1. A new maximum also resets the right cursor to it and marks the
   * positions for recomputation on the next draw; no redraw is requested here.
   */
  public void setMax(int max)
  {
    int newMax = max;
    if (max < 1)
      newMax = 1;
    if (newMax != this.maxValue)
    {
      this.needsReset = true;
      this.maxValue = newMax;
      this.rightValue = newMax;
    }
    updateLabelWidths();
  }

  public void setNeedleCursorValue(int value)
  {
    moveNeedleCursor(value, true);
  }

  /**
   * Mirror of setLeftCursorValue for the right cursor.
   */
  public void setRightCursorValue(int value)
  {
    this.rightValue = value;
    if (this.viewWidth > 0)
    {
      this.rightX = valueToPixel(value);
      if (clampRightX())
        this.rightValue = pixelToValue(this.rightX);
      clampRightValue();
      notifyCursorChanged(DragTarget.RIGHT, this.rightValue, false);
    }
  }

  /**
   * Like setCurrentSelectedCursorValue, but it sets an absolute value.
   */
  public void setSelectedCursorValue(int value)
  {
    if (DragTarget.LEFT.equals(this.cursorStatus))
      setLeftCursorValue(value);
    else if (DragTarget.RIGHT.equals(this.cursorStatus))
      setRightCursorValue(value);
    else if (DragTarget.NEEDLE.equals(this.cursorStatus))
      setNeedleCursorValue(value);
    else
      return;
    postInvalidate();
  }

  /**
   * The list allows duplicates, so a listener added twice is called twice per event.
   */
  public void addCursorListener(RangeHandleListener listener)
  {
    this.listeners.add(listener);
  }

  private static int dpToPx(int dp)
  {
    // It is converted with the system display metrics, not the view's own context.
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
  }

  /**
   * Centers the drawable, at its intrinsic size, on x and the track's center line. A 40 by 40
   * drawable at x 120 with center 80 gets bounds 100, 60, 140, 100.
   */
  private void drawCursor(Canvas canvas, Drawable drawable, int x)
  {
    if (drawable != null)
    {
      int halfWidth = drawable.getIntrinsicWidth() / 2;
      int halfHeight = drawable.getIntrinsicHeight() / 2;
      drawable.setBounds(x - halfWidth, getTrackCenterY() - halfHeight, halfWidth + x, halfHeight + getTrackCenterY());
      drawable.draw(canvas);
    }
  }

  private void drawCursors(Canvas canvas)
  {
    drawNeedleCursor(canvas);
    drawRangeCursors(canvas);
  }

  /**
   * Labels go on the top row, with the baseline at content top plus text size, each centered on
   * its cursor. The shared paint's color is set before each label, and the active cursor's label
   * is drawn last in the selected color.
   */
  private void drawLabels(Canvas canvas)
  {
    if (this.showLabels)
    {
      String leftLabel = String.valueOf(this.leftValue);
      String rightLabel = String.valueOf(this.rightValue);
      if (this.labelFormat != null)
      {
        leftLabel = this.labelFormat.format(Integer.valueOf(this.leftValue));
        rightLabel = this.labelFormat.format(Integer.valueOf(this.rightValue));
      }
      float leftTextWidth = this.textPaint.measureText(leftLabel);
      float rightTextWidth = this.textPaint.measureText(rightLabel);
      int color;
      if (this.leftCursorActive)
      {
        Paint paint = this.textPaint;
        if (isEnabled())
          color = this.enabledLabelColor;
        else
          color = this.disabledLabelColor;
        paint.setColor(color);
        canvas.drawText(rightLabel, this.rightX - rightTextWidth / 2.0F, getContentTop() + this.labelTextSize, this.textPaint);
        paint = this.textPaint;
        if (isEnabled())
          color = this.selectedLabelColor;
        else
          color = this.disabledLabelColor;
        paint.setColor(color);
        canvas.drawText(leftLabel, this.leftX - leftTextWidth / 2.0F, getContentTop() + this.labelTextSize, this.textPaint);
      }
      else
      {
        Paint paint = this.textPaint;
        if (isEnabled())
          color = this.enabledLabelColor;
        else
          color = this.disabledLabelColor;
        paint.setColor(color);
        canvas.drawText(leftLabel, this.leftX - leftTextWidth / 2.0F, getContentTop() + this.labelTextSize, this.textPaint);
        paint = this.textPaint;
        if (isEnabled())
          color = this.selectedLabelColor;
        else
          color = this.disabledLabelColor;
        paint.setColor(color);
        canvas.drawText(rightLabel, this.rightX - rightTextWidth / 2.0F, getContentTop() + this.labelTextSize, this.textPaint);
      }
    }
  }

  private void drawNeedleCursor(Canvas canvas)
  {
    if (this.needleDrawable != null)
      drawCursor(canvas, this.needleDrawable, this.needleX);
  }

  /**
   * The inactive cursor is drawn first in the enabled state and the active one over it in the
   * selected state; both use the empty state when disabled.
   */
  private void drawRangeCursors(Canvas canvas){
    if (this.cursorDrawable == null)
      return;
    if (this.leftCursorActive){
      this.cursorDrawable.setState(isEnabled() ? View.ENABLED_STATE_SET : View.EMPTY_STATE_SET);
      drawCursor(canvas, this.cursorDrawable, this.rightX);
      this.cursorDrawable.setState(isEnabled() ? View.SELECTED_STATE_SET : View.EMPTY_STATE_SET);
      drawCursor(canvas, this.cursorDrawable, this.leftX);
    }
    else{
      this.cursorDrawable.setState(isEnabled() ? View.ENABLED_STATE_SET : View.EMPTY_STATE_SET);
      drawCursor(canvas, this.cursorDrawable, this.leftX);
      this.cursorDrawable.setState(isEnabled() ? View.SELECTED_STATE_SET : View.EMPTY_STATE_SET);
      drawCursor(canvas, this.cursorDrawable, this.rightX);
    }
  }

  private void drawTrack(Canvas canvas){
    Drawable maskDrawable;
    Drawable trackDrawable;
    // When disabled, the disabled drawable fills the track and no mask is drawn.
    if (isEnabled()){
      if (this.maskMode == 0){
          trackDrawable = this.backgroundDrawable;
          maskDrawable = this.progressDrawable;
      }
      else{
          trackDrawable = this.progressDrawable;
          maskDrawable = this.backgroundDrawable;
      }
    }
    else{
        trackDrawable = this.disabledDrawable;
        maskDrawable = null;
    }
    if (trackDrawable != null){
        trackDrawable.setBounds(getTrackStart(), getTrackTop(), getTrackEnd(), getTrackBottom());
        trackDrawable.draw(canvas);
    }

    // The mask drawable covers the parts of the track outside the selected range.
    if (maskDrawable != null){
        // The strips run from the track start to leftX and from rightX to the track end, so a
        // cursor at an end gives a zero-width strip.
        maskDrawable.setBounds(getTrackStart(), getTrackTop(), this.leftX, getTrackBottom());
        maskDrawable.draw(canvas);
        maskDrawable.setBounds(this.rightX, getTrackTop(), getTrackEnd(), getTrackBottom());
        maskDrawable.draw(canvas);
    }
  }

  /**
   * Measures the labels for 0 and maxValue, rounded up; these widths set the side margins used by
   * getTrackStart and getTrackWidth. With labels off, both are 0.
   */
  private void updateLabelWidths(){
      if (this.showLabels){
          String minLabel = String.valueOf(0);
          String maxLabel = String.valueOf(this.maxValue);
          if (this.labelFormat != null){
              minLabel = this.labelFormat.format(Integer.valueOf(0));
              maxLabel = this.labelFormat.format(Long.valueOf(this.maxValue));
          }
        this.leftLabelWidth = ((int)Math.ceil(this.textPaint.measureText(minLabel)));
        this.rightLabelWidth = ((int)Math.ceil(this.textPaint.measureText(maxLabel)));
      }
      else{
        this.leftLabelWidth = 0;
        this.rightLabelWidth = 0;
      }
  }
}
