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

import java.text.Format;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A horizontal track with a left and a right range cursor and a needle cursor kept between them.
 * Values run from 0 to maxValue and map linearly onto track pixels. Cursor pixel positions are
 * only set once viewWidth is known from the first draw.
 */
public class RangeSeekBar
  extends View
{
  /**
   * Extra hit distance for the needle: 4 dp plus 6 px on each side. A thin needle can still be
   * grabbed when its drawable is narrower than this.
   */
  private static final int touchSlop = dpToPx(4) + 2 + 4;
  private Drawable backgroundDrawable;
  private Drawable cursorDrawable;
  private Drawable disabledDrawable;
  private Format labelFormat;
  private boolean leftCursorActive = false;
  private int leftLabelWidth = 0;
  private int leftValue;
  private int leftX;
  private List<RangeHandleListener> listeners = new ArrayList();
  private int maskMode = 1;
  private long maxValue;
  private DragTarget cursorStatus = DragTarget.LEFT;
  private int disabledLabelColor;
  private int enabledLabelColor;
  private int labelPadding;
  private int labelTextSize;
  private int needleValue;
  private Drawable needleDrawable;
  private int needleX;
  private boolean needsReset = false;
  private Drawable progressDrawable;
  private int rightLabelWidth = 0;
  private int rightValue;
  private int rightX;
  private int selectedLabelColor;
  private boolean showLabels;
  private Paint textPaint;
  private int touchedCursor = 0;
  private int trackHeight;
  private int viewWidth;

  public RangeSeekBar(Context paramContext)
  {
    this(paramContext, null);
  }

  public RangeSeekBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public RangeSeekBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initAttributes(paramContext, paramAttributeSet, paramInt, 0);
  }

  // Returns 1 for the left cursor, 2 for the right cursor, 3 for the needle and 0 for none.
  private int findTouchedCursor(int paramInt)
  {
    int i = 1;
    int j = getRangeCursorWidth() / 2;
    // The most recently active range cursor is tested first, so when both cursors overlap it is
    // the one grabbed. The needle is hit-tested only if neither range cursor matched.
    if (this.leftCursorActive)
    {
      if (isWithin(paramInt, this.leftX - j, this.leftX + j))
        return i;
      if (isWithin(paramInt, this.rightX - j, j + this.rightX))
        return 2;
    }
    else
    {
      if (isWithin(paramInt, this.rightX - j, this.rightX + j))
        return 2;
      if (isWithin(paramInt, this.leftX - j, j + this.leftX))
        return i;
    }
    int k = getNeedleCursorWidth() / 2;
    if (isWithin(paramInt, this.needleX - k, k + this.needleX))
      i = 3;
    else if (isWithin(paramInt, this.needleX - touchSlop, this.needleX + touchSlop))
      i = 3;
    else
      i = 0;
    return i;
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
    int i;
    if (this.showLabels)
      i = this.labelTextSize + this.labelPadding;
    else
      i = 0;
    return i;
  }

  private int getNeedleCursorHeight()
  {
    int i;
    if (this.needleDrawable == null)
      i = 0;
    else
      i = this.needleDrawable.getIntrinsicHeight();
    return i;
  }

  private int getNeedleCursorWidth()
  {
    int i;
    if (this.needleDrawable == null)
      i = 0;
    else
      i = this.needleDrawable.getIntrinsicWidth();
    return i;
  }

  private int getRangeCursorHeight()
  {
    int i;
    if (this.cursorDrawable == null)
      i = 0;
    else
      i = this.cursorDrawable.getIntrinsicHeight();
    return i;
  }

  private int getRangeCursorWidth()
  {
    int i;
    if (this.cursorDrawable == null)
      i = 0;
    else
      i = this.cursorDrawable.getIntrinsicWidth();
    return i;
  }

  private int getTrackBottom()
  {
    return getTrackCenterY() + this.trackHeight / 2;
  }

  private int getTrackCenterY()
  {
    int i = getLabelHeight();
    // The track is centred in the content area below the label row. Example: height 100, no
    // padding, label height 60 gives 60 + 40 / 2 = 80.
    return (getContentTop() + i + (getHeight() - i - getPaddingTop() - getPaddingBottom()) / 2);
  }

  private int getTrackEnd()
  {
    return getTrackStart() + getTrackWidth();
  }

  private int getTrackStart()
  {
    int i;
    // The track is inset by half the wider of the left label and the cursor, so a cursor or label
    // centred on the track start is not clipped.
    if (this.showLabels)
      i = Math.max(this.leftLabelWidth / 2, getRangeCursorWidth() / 2) + getPaddingLeft();
    else
      i = getRangeCursorWidth() / 2 + getPaddingLeft();
    return i;
  }

  private int getTrackTop()
  {
    return getTrackCenterY() - this.trackHeight / 2;
  }

  private int getTrackWidth()
  {
    // Example: view width 500, cursor width 40, label widths 30 and 70, no padding gives 500 -
    // max(40, 50) = 450.
    return this.viewWidth - Math.max(getRangeCursorWidth(), (this.leftLabelWidth + this.rightLabelWidth) / 2) - getPaddingLeft() - getPaddingRight();
  }

  private void initAttributes(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
  {
    resetDefaults();
    // Each attribute falls back to the value set by resetDefaults when it is absent.
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, DonationStyleables.RangeSeekBar, paramInt1, paramInt2);
    Drawable localDrawable = localTypedArray.getDrawable(9);
    if (localDrawable != null)
      if ((localDrawable instanceof LayerDrawable))
      {
        LayerDrawable localLayerDrawable = (LayerDrawable)localDrawable;
        this.progressDrawable = localLayerDrawable.findDrawableByLayerId(android.R.id.progress);
        this.backgroundDrawable = localLayerDrawable.findDrawableByLayerId(android.R.id.background);
        // Level 10000 is the drawable maximum, so a level-driven layer is drawn in full.
        if (this.progressDrawable != null)
          this.progressDrawable.setLevel(10000);
        if (this.backgroundDrawable != null)
          this.backgroundDrawable.setLevel(10000);
      }
      else
      {
        this.progressDrawable = localDrawable;
      }
    this.disabledDrawable = localTypedArray.getDrawable(8);
    // Without a dedicated disabled drawable, the background layer is shown when disabled.
    if (this.disabledDrawable == null)
      this.disabledDrawable = this.backgroundDrawable;
    this.cursorDrawable = localTypedArray.getDrawable(7);
    this.needleDrawable = localTypedArray.getDrawable(5);
    this.trackHeight = localTypedArray.getDimensionPixelSize(10, this.trackHeight);
    this.maxValue = localTypedArray.getInt(4, (int)this.maxValue);
    this.maskMode = localTypedArray.getInt(3, this.maskMode);
    this.showLabels = localTypedArray.getBoolean(6, this.showLabels);
    this.labelTextSize = localTypedArray.getDimensionPixelSize(2, this.labelTextSize);
    ColorStateList localColorStateList = localTypedArray.getColorStateList(0);
    if (localColorStateList != null)
    {
      this.enabledLabelColor = localColorStateList.getColorForState(View.ENABLED_STATE_SET, -6710887);
      this.selectedLabelColor = localColorStateList.getColorForState(View.SELECTED_STATE_SET, -6710887);
      this.disabledLabelColor = localColorStateList.getColorForState(View.EMPTY_STATE_SET, -6710887);
    }
    this.labelPadding = localTypedArray.getDimensionPixelSize(1, this.labelPadding);
    // The right cursor starts at the maximum, so the initial range covers the whole track.
    this.rightValue = ((int)this.maxValue);
    this.textPaint = new Paint();
    this.textPaint.setTextSize(this.labelTextSize);
    this.textPaint.setColor(this.enabledLabelColor);
    this.textPaint.setAntiAlias(true);
    // This must run after the text size is set, because label widths feed into the track start and
    // width.
    updateLabelWidths();
    localTypedArray.recycle();
    // Brings the needle drawable's state in line with the current enabled flag.
    setEnabled(isEnabled());
  }

  /**
   * Both bounds are exclusive: a point exactly on either edge is not inside.
   */
  public static boolean isWithin(int paramInt1, int paramInt2, int paramInt3)
  {
    boolean bool;
    if ((paramInt1 > paramInt2) && (paramInt1 < paramInt3))
      bool = true;
    else
      bool = false;
    return bool;
  }

  private void notifyCursorChanged(DragTarget paramTarget, int paramInt, boolean paramBoolean)
  {
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
      ((RangeHandleListener)localIterator.next()).onHandleMoved(this, paramTarget, paramInt, paramBoolean);
  }

  private void notifyCursorReleased(DragTarget paramTarget)
  {
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
      ((RangeHandleListener)localIterator.next()).onHandleReleased(this, paramTarget);
  }

  private void notifyCursorTouched(DragTarget paramTarget)
  {
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
      ((RangeHandleListener)localIterator.next()).onHandleGrabbed(this, paramTarget);
  }

  /**
   * This is the inverse of valueToPixel. A zero track width gives 0. Example: start 20, width 200,
   * max 60000, pixel 120 gives 100 * 60000 / 200 = 30000. The product is computed as a long. The
   * result is not clamped to 0..max.
   */
  private int pixelToValue(int paramInt)
  {
    int i = getTrackWidth();
    if (i == 0)
      i = 0;
    else
      i = (int)((paramInt - getTrackStart()) * this.maxValue / i);
    return i;
  }

  /**
   * needsReset defers cursor placement to the first onDraw, when the width is known.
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
   * The right cursor is applied first, so the left value is then clamped against the new right
   * value rather than the old one.
   */
  private void setCursorValues(int paramInt1, int paramInt2)
  {
    setRightCursorValue(paramInt2);
    setLeftCursorValue(paramInt1);
  }

  /**
   * Example: max 60000, width 200, start 20, value 15000 gives 20 + 200 * 15000 / 60000 = 70. A
   * non-positive max gives 0.
   */
  private int valueToPixel(long paramLong)
  {
    int i;
    if (this.maxValue <= 0L)
      i = 0;
    else
      i = getTrackStart() + (int)(getTrackWidth() * paramLong / this.maxValue);
    return i;
  }

  /**
   * Keeps leftX between the track start and rightX; the minimum gap works out to zero, so the two
   * cursors may meet. Returns true whenever leftX was changed.
   */
  private boolean clampLeftX()
  {
    boolean bool = true;
    boolean movedToRight = false;
    int i = (int)(getTrackWidth() * 0L / this.maxValue);
    if (this.leftX > this.rightX - i)
    {
      this.leftX = (this.rightX - i);
      movedToRight = true;
    }
    if (this.leftX < getTrackStart())
      this.leftX = getTrackStart();
    else
      bool = movedToRight;
    return bool;
  }

  /**
   * Keeps the left value within 0 to rightValue.
   */
  private void clampLeftValue()
  {
    if (this.leftValue > this.rightValue - 0L)
      this.leftValue = ((int)(this.rightValue - 0L));
    if (this.leftValue < 0)
      this.leftValue = 0;
  }

  /**
   * Keeps the needle between the two range cursors' pixel positions. Returns true if it was moved.
   */
  private boolean clampNeedleX()
  {
    int i = this.needleX;
    int j = this.leftX;
    boolean bool = true;
    if (i < j)
      this.needleX = this.leftX;
    else if (this.needleX > this.rightX)
      this.needleX = this.rightX;
    else
      bool = false;
    return bool;
  }

  private boolean clampRightX()
  {
    boolean bool = true;
    boolean movedToLeft = false;
    int i = (int)(getTrackWidth() * 0L / this.maxValue);
    if (this.rightX < this.leftX + i)
    {
      this.rightX = (this.leftX + i);
      movedToLeft = true;
    }
    if (this.rightX > getTrackEnd())
      this.rightX = getTrackEnd();
    else
      bool = movedToLeft;
    return bool;
  }

  /**
   * Keeps the right value within leftValue to maxValue.
   */
  private void clampRightValue()
  {
    if (this.rightValue < this.leftValue + 0L)
      this.rightValue = ((int)(this.leftValue + 0L));
    long l = this.rightValue;
    long l1 = this.maxValue;
    if (l > l1)
      this.rightValue = ((int)l1);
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
   * When constrain is true, the value is first limited to the left–right range, then to the cursor
   * pixels. The value is re-derived if the pixel had to move. Before the first draw, only the
   * value is stored and no listener is called.
   */
  public void moveNeedleCursor(int paramInt, boolean paramBoolean)
  {
    this.needleValue = paramInt;
    if (this.viewWidth > 0)
    {
      if (paramBoolean)
      {
        if (this.needleValue < this.leftValue)
          this.needleValue = this.leftValue;
        if (this.needleValue > this.rightValue)
          this.needleValue = this.rightValue;
      }
      this.needleX = valueToPixel(this.needleValue);
      if ((paramBoolean) && (clampNeedleX()))
        this.needleValue = pixelToValue(this.needleX);
      notifyCursorChanged(DragTarget.NEEDLE, this.needleValue, false);
    }
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // The setters skip positioning while viewWidth is 0. The deferred reset below places every
    // cursor from its stored value once the width is known.
    this.viewWidth = getWidth();
    if (this.needsReset)
    {
      this.needsReset = false;
      setCursorValues(this.leftValue, this.rightValue);
      // The needle starts at the left cursor.
      setNeedleCursorValue(this.leftValue);
    }
    drawTrack(paramCanvas);
    drawCursors(paramCanvas);
    drawLabels(paramCanvas);
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    int i = View.MeasureSpec.getMode(paramInt2);
    // The requested height is replaced and only its mode is kept. The height is the tallest of the
    // track and the cursors, plus padding and the label row.
    paramInt2 = Math.max(this.trackHeight, Math.max(getRangeCursorHeight(), getNeedleCursorHeight()));
    paramInt2 = getPaddingTop() + paramInt2 + getPaddingBottom() + getLabelHeight();
    super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(paramInt2, i));
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (isEnabled())
    {
      float f = paramMotionEvent.getX();
      switch (paramMotionEvent.getAction())
      {
      default:
        break;
      case MotionEvent.ACTION_MOVE:
        if (this.touchedCursor == 1)
        {
          // The left cursor sits half a cursor width right of the finger and the right cursor half
          // a width left. Each value is taken from the clamped pixel, then clamped again as a
          // value.
          this.leftX = ((int)f + getRangeCursorWidth() / 2);
          clampLeftX();
          this.leftValue = pixelToValue(this.leftX);
          clampLeftValue();
          notifyCursorChanged(DragTarget.LEFT, this.leftValue, true);
        }
        else if (this.touchedCursor == 2)
        {
          this.rightX = ((int)f - getRangeCursorWidth() / 2);
          clampRightX();
          this.rightValue = pixelToValue(this.rightX);
          clampRightValue();
          notifyCursorChanged(DragTarget.RIGHT, this.rightValue, true);
        }
        else if (3 == this.touchedCursor)
        {
          this.needleX = ((int)f);
          clampNeedleX();
          this.needleValue = pixelToValue(this.needleX);
          notifyCursorChanged(DragTarget.NEEDLE, this.needleValue, true);
        }
        else
        {
          // Moving without a grabbed cursor hit-tests again, so sliding onto a cursor picks it up
          // mid-gesture.
          int i = findTouchedCursor((int)f);
          if (i != this.touchedCursor)
          {
            this.touchedCursor = i;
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
        // A down event only moves the grabbed cursor's pixel. Its value and the change
        // notification wait for the first move.
        this.touchedCursor = findTouchedCursor((int)f);
        if (1 == this.touchedCursor)
        {
          this.leftCursorActive = true;
          this.cursorStatus = DragTarget.LEFT;
          this.leftX = ((int)f + getRangeCursorWidth() / 2);
        }
        else if (2 == this.touchedCursor)
        {
          this.leftCursorActive = false;
          this.cursorStatus = DragTarget.RIGHT;
          this.rightX = ((int)f - getRangeCursorWidth() / 2);
        }
        else if (3 == this.touchedCursor)
        {
          this.cursorStatus = DragTarget.NEEDLE;
          this.needleX = ((int)f);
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
        if (0 != this.touchedCursor)
          notifyCursorReleased(this.cursorStatus);
        this.touchedCursor = 0;
      }
      invalidate();
    }
    // Returns true even when disabled, so the view keeps receiving the rest of the gesture.
    return true;
  }

  public void setCursorStatus(DragTarget paramTarget)
  {
    DragTarget tmpTmp=paramTarget;
    this.cursorStatus = tmpTmp;
    // NEEDLE and NONE leave leftCursorActive as it was, so the range cursor and label drawn on top
    // stay the same.
    if (DragTarget.LEFT.equals(tmpTmp))
      this.leftCursorActive = true;
    else if (DragTarget.RIGHT.equals(paramTarget))
      this.leftCursorActive = false;
    postInvalidate();
  }

  /**
   * Adds a delta to the selected cursor's value through the normal setters, so the usual clamping
   * applies. Does nothing when no cursor is selected.
   */
  public void setCurrentSelectedCursorValue(int paramInt)
  {
    if (DragTarget.LEFT.equals(this.cursorStatus))
      setLeftCursorValue(getLeftCursorValue() + paramInt);
    else if (DragTarget.RIGHT.equals(this.cursorStatus))
      setRightCursorValue(getRightCursorValue() + paramInt);
    else if (DragTarget.NEEDLE.equals(this.cursorStatus))
      setNeedleCursorValue(getNeedleCursorValue() + paramInt);
    else
      return;
    postInvalidate();
  }

  @Override
  public void setEnabled(boolean paramBoolean)
  {
    super.setEnabled(paramBoolean);
    Drawable localDrawable = this.needleDrawable;
    if (localDrawable != null)
    {
      int[] arrayOfInt;
      if (paramBoolean)
        arrayOfInt = View.ENABLED_STATE_SET;
      else
        arrayOfInt = View.EMPTY_STATE_SET;
      localDrawable.setState(arrayOfInt);
    }
  }

  public void setLabelFormat(Format paramFormat)
  {
    this.labelFormat = paramFormat;
    updateLabelWidths();
  }

  public void setLeftCursorValue(int paramInt)
  {
    this.leftValue = paramInt;
    if (this.viewWidth > 0)
    {
      this.leftX = valueToPixel(paramInt);
      if (clampLeftX())
        this.leftValue = pixelToValue(this.leftX);
      clampLeftValue();
      notifyCursorChanged(DragTarget.LEFT, this.leftValue, false);
    }
  }

  public void setMaskMode(int paramInt)
  {
    this.maskMode = paramInt;
    invalidate();
  }

  /**
   * The maximum is at least 1. A change resets the right value to the new maximum and defers
   * cursor placement to the next draw. The left value is kept as it is.
   */
  public void setMax(int paramInt)
  {
    int i = paramInt;
    if (paramInt < 1)
      i = 1;
    if (i != this.maxValue)
    {
      this.needsReset = true;
      this.maxValue = i;
      this.rightValue = i;
    }
    updateLabelWidths();
  }

  public void setNeedleCursorValue(int paramInt)
  {
    moveNeedleCursor(paramInt, true);
  }

  public void setRightCursorValue(int paramInt)
  {
    this.rightValue = paramInt;
    if (this.viewWidth > 0)
    {
      this.rightX = valueToPixel(paramInt);
      if (clampRightX())
        this.rightValue = pixelToValue(this.rightX);
      clampRightValue();
      notifyCursorChanged(DragTarget.RIGHT, this.rightValue, false);
    }
  }

  public void setSelectedCursorValue(int paramInt)
  {
    if (DragTarget.LEFT.equals(this.cursorStatus))
      setLeftCursorValue(paramInt);
    else if (DragTarget.RIGHT.equals(this.cursorStatus))
      setRightCursorValue(paramInt);
    else if (DragTarget.NEEDLE.equals(this.cursorStatus))
      setNeedleCursorValue(paramInt);
    else
      return;
    postInvalidate();
  }

  public void addCursorListener(RangeHandleListener paramCursorListener)
  {
    this.listeners.add(paramCursorListener);
  }

  private static int dpToPx(int paramInt)
  {
    // Unit 1 is dip. It is converted with the system display metrics, not the view's own context.
    return (int)TypedValue.applyDimension(1, paramInt, Resources.getSystem().getDisplayMetrics());
  }

  private void drawCursor(Canvas paramCanvas, Drawable paramDrawable, int paramInt)
  {
    if (paramDrawable != null)
    {
      int i = paramDrawable.getIntrinsicWidth() / 2;
      int j = paramDrawable.getIntrinsicHeight() / 2;
      // The drawable is centred on x and on the track's centre line, at its intrinsic size.
      paramDrawable.setBounds(paramInt - i, getTrackCenterY() - j, i + paramInt, j + getTrackCenterY());
      paramDrawable.draw(paramCanvas);
    }
  }

  private void drawCursors(Canvas paramCanvas)
  {
    // The needle is drawn first, so the range cursors are painted over it.
    drawNeedleCursor(paramCanvas);
    drawRangeCursors(paramCanvas);
  }

  private void drawLabels(Canvas paramCanvas)
  {
    if (this.showLabels)
    {
      String localString1 = String.valueOf(this.leftValue);
      String localString2 = String.valueOf(this.rightValue);
      if (this.labelFormat != null)
      {
        localString1 = this.labelFormat.format(Integer.valueOf(this.leftValue));
        localString2 = this.labelFormat.format(Integer.valueOf(this.rightValue));
      }
      float f1 = this.textPaint.measureText(localString1);
      float f2 = this.textPaint.measureText(localString2);
      int i;
      // The label of the active cursor is drawn last, in the selected colour, so it stays on top
      // where the labels overlap.
      if (this.leftCursorActive)
      {
        Paint localPaint = this.textPaint;
        if (isEnabled())
          i = this.enabledLabelColor;
        else
          i = this.disabledLabelColor;
        localPaint.setColor(i);
        paramCanvas.drawText(localString2, this.rightX - f2 / 2.0F, getContentTop() + this.labelTextSize, this.textPaint);
        localPaint = this.textPaint;
        if (isEnabled())
          i = this.selectedLabelColor;
        else
          i = this.disabledLabelColor;
        localPaint.setColor(i);
        paramCanvas.drawText(localString1, this.leftX - f1 / 2.0F, getContentTop() + this.labelTextSize, this.textPaint);
      }
      else
      {
        Paint localPaint = this.textPaint;
        if (isEnabled())
          i = this.enabledLabelColor;
        else
          i = this.disabledLabelColor;
        localPaint.setColor(i);
        paramCanvas.drawText(localString1, this.leftX - f1 / 2.0F, getContentTop() + this.labelTextSize, this.textPaint);
        localPaint = this.textPaint;
        if (isEnabled())
          i = this.selectedLabelColor;
        else
          i = this.disabledLabelColor;
        localPaint.setColor(i);
        paramCanvas.drawText(localString2, this.rightX - f2 / 2.0F, getContentTop() + this.labelTextSize, this.textPaint);
      }
    }
  }

  private void drawNeedleCursor(Canvas paramCanvas)
  {
    if (this.needleDrawable != null)
      drawCursor(paramCanvas, this.needleDrawable, this.needleX);
  }

  private void drawRangeCursors(Canvas paramCanvas){
    if (this.cursorDrawable == null)
      return;
    // The active cursor is drawn last with the selected state, so it stays on top where the
    // cursors overlap.
    if (this.leftCursorActive){
      this.cursorDrawable.setState(isEnabled() ? View.ENABLED_STATE_SET : View.EMPTY_STATE_SET);
      drawCursor(paramCanvas, this.cursorDrawable, this.rightX);
      this.cursorDrawable.setState(isEnabled() ? View.SELECTED_STATE_SET : View.EMPTY_STATE_SET);
      drawCursor(paramCanvas, this.cursorDrawable, this.leftX);
    }
    else{
      this.cursorDrawable.setState(isEnabled() ? View.ENABLED_STATE_SET : View.EMPTY_STATE_SET);
      drawCursor(paramCanvas, this.cursorDrawable, this.leftX);
      this.cursorDrawable.setState(isEnabled() ? View.SELECTED_STATE_SET : View.EMPTY_STATE_SET);
      drawCursor(paramCanvas, this.cursorDrawable, this.rightX);
    }
  }

  private void drawTrack(Canvas paramCanvas){
    Drawable localDrawable2;
    Drawable localDrawable1;
    if (isEnabled()){
      // In mask mode 0 the background fills the track and the progress drawable masks the parts
      // outside the range. Other modes swap the two. When disabled, only the disabled drawable is
      // drawn, with no mask.
      if (this.maskMode == 0){
          localDrawable1 = this.backgroundDrawable;
          localDrawable2 = this.progressDrawable;
      }
      else{
          localDrawable1 = this.progressDrawable;
          localDrawable2 = this.backgroundDrawable;
      }
    }
    else{
        localDrawable1 = this.disabledDrawable;
        localDrawable2 = null;
    }
    if (localDrawable1 != null){
        localDrawable1.setBounds(getTrackStart(), getTrackTop(), getTrackEnd(), getTrackBottom());
        localDrawable1.draw(paramCanvas);
    }

    // The mask drawable covers the parts of the track outside the selected range.
    if (localDrawable2 != null){
        localDrawable2.setBounds(getTrackStart(), getTrackTop(), this.leftX, getTrackBottom());
        localDrawable2.draw(paramCanvas);
        localDrawable2.setBounds(this.rightX, getTrackTop(), getTrackEnd(), getTrackBottom());
        localDrawable2.draw(paramCanvas);
    }
  }

  private void updateLabelWidths(){
      // The widths come from the labels for 0 and maxValue. They set the track insets, so they
      // must be refreshed whenever the maximum, the format or the paint changes.
      if (this.showLabels){
          String str1 = String.valueOf(0);
          String str2 = String.valueOf(this.maxValue);
          if (this.labelFormat != null){
              str1 = this.labelFormat.format(Integer.valueOf(0));
              str2 = this.labelFormat.format(Long.valueOf(this.maxValue));
          }
        this.leftLabelWidth = ((int)Math.ceil(this.textPaint.measureText(str1)));
        this.rightLabelWidth = ((int)Math.ceil(this.textPaint.measureText(str2)));
      }
      else{
        this.leftLabelWidth = 0;
        this.rightLabelWidth = 0;
      }
  }
}
