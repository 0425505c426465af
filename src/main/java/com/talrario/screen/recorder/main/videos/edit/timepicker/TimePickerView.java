/*
 * Lets the user pick a time in milliseconds within a range, using four wheels for hours, minutes,
 * seconds and tenths of a second. setTimeRange clamps its input and calls updateWheels, which
 * rebuilds each wheel so its values stay inside the range for the higher units now chosen and
 * pushes currentTime back inside where needed. Each wheel's change listener adds its step to
 * currentTime and, for hours, minutes and seconds, calls updateWheels again. All four wheels share
 * one scroll listener that forwards to the scrolling callback, and getTime reports currentTime
 * rounded down to 100 ms.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talrario.screen.recorder.DonationStyleables;
import com.talrario.screen.recorder.main.videos.edit.timepicker.adapter.NumericWheelAdapter;
import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.OnWheelChangedListener;
import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.OnWheelScrollListener;
import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.WheelView;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.concurrent.TimeUnit;

public class TimePickerView extends FrameLayout {
    static final String TAG = "TimePickerView";
    private WheelView hourWheel;
    private WheelView millisWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;
    private int wheelWidth;
    private int wheelHeight;
    private int normalTextSize;
    private int selectTextSize;
    private int normalColor;
    private int selectColor;
    /**
     * The range bounds are in milliseconds and are set only by setTimeRange.
     */
    private long startTime;
    private long endTime;
    /**
     * Package-visible so the wheel change listeners can add their steps to it directly;
     * updateWheels may then move it back into range.
     */
    long currentTime;
    OnTimeChangedListener timeChangedListener;
    OnTimeScrollingListener timeScrollingListener;
    /**
     * These listeners are created at construction and attached by initWheels; removeWheelListeners
     * later drops them through clearChangingListeners.
     */
    private OnWheelChangedListener hourListener = new HoursChangedListener(this);
    private OnWheelChangedListener minuteListener = new MinutesChangedListener(this);
    private OnWheelChangedListener secondListener = new SecondsChangedListener(this);
    private OnWheelChangedListener millisListener = new MillisChangedListener(this);
    private OnWheelScrollListener wheelScrollListener = new WheelScrollListener(this);

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TimePickerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public TimePickerView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // Attributes must be read before initWheels, which applies the width, text sizes and
        // colours to every wheel.
        readAttributes(context, attributeSet, defStyleAttr, defStyleRes);
        initWheels();
    }

    private void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // Each value falls back to a dimension resource, a dp size or a fixed colour when the
        // attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, DonationStyleables.TimePickerView, defStyleAttr, defStyleRes);
        int defaultWidth = context.getResources().getDimensionPixelSize(R.dimen.durec_time_pick_width);
        this.wheelWidth = typedArray.getDimensionPixelSize(R.styleable.TimePickerView_tpvItemWidth, defaultWidth);
        this.wheelHeight = typedArray.getDimensionPixelSize(R.styleable.TimePickerView_tpvItemHeight, context.getResources().getDimensionPixelSize(R.dimen.durec_time_pick_height));
        this.normalTextSize = typedArray.getDimensionPixelSize(R.styleable.TimePickerView_tpvNormalTextSize, dpToPx(20));
        this.selectTextSize = typedArray.getDimensionPixelSize(R.styleable.TimePickerView_tpvSelectTextSize, dpToPx(26));
        this.normalColor = typedArray.getColor(R.styleable.TimePickerView_tpvNormalColor, -2141891243);
        this.selectColor = typedArray.getColor(R.styleable.TimePickerView_tpvSelectColor, -4554004);
        // recycle returns the TypedArray to the framework's pool, so it must not be read
        // afterwards.
        typedArray.recycle();
    }

    private int dpToPx(int dp) {
        // For example, 20 dp at density 2.0 rounds to 40 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getContext().getResources().getDisplayMetrics()));
    }

    private void initWheels() {
        // Inflates the wheel layout into this view; the four wheels are then looked up from it by
        // id.
        inflate(getContext(), R.layout.durec_time_picker_layout, this);
        this.hourWheel = findViewById(R.id.time_hour);
        this.hourWheel.addChangingListener(this.hourListener);
        this.hourWheel.addScrollingListener(this.wheelScrollListener);
        // Each wheel gets its own params, with the configured width and the full parent height (-1
        // is MATCH_PARENT).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.wheelWidth, -1);
        this.hourWheel.setLayoutParams(layoutParams);
        this.hourWheel.setTextNormalTextSize(this.normalTextSize);
        this.hourWheel.setTextSelectTextSize(this.selectTextSize);
        this.hourWheel.setTextNormalColor(this.normalColor);
        this.hourWheel.setTextSelectColor(this.selectColor);
        this.minuteWheel = findViewById(R.id.time_minute);
        this.minuteWheel.addChangingListener(this.minuteListener);
        this.minuteWheel.addScrollingListener(this.wheelScrollListener);
        layoutParams = new LinearLayout.LayoutParams(this.wheelWidth, -1);
        this.minuteWheel.setLayoutParams(layoutParams);
        this.minuteWheel.setTextNormalTextSize(this.normalTextSize);
        this.minuteWheel.setTextSelectTextSize(this.selectTextSize);
        this.minuteWheel.setTextNormalColor(this.normalColor);
        this.minuteWheel.setTextSelectColor(this.selectColor);
        this.secondWheel = findViewById(R.id.time_second);
        this.secondWheel.addChangingListener(this.secondListener);
        this.secondWheel.addScrollingListener(this.wheelScrollListener);
        layoutParams = new LinearLayout.LayoutParams(this.wheelWidth, -1);
        this.secondWheel.setLayoutParams(layoutParams);
        this.secondWheel.setTextNormalTextSize(this.normalTextSize);
        this.secondWheel.setTextSelectTextSize(this.selectTextSize);
        this.secondWheel.setTextNormalColor(this.normalColor);
        this.secondWheel.setTextSelectColor(this.selectColor);
        this.millisWheel = findViewById(R.id.time_100ms);
        this.millisWheel.addChangingListener(this.millisListener);
        this.millisWheel.addScrollingListener(this.wheelScrollListener);
        layoutParams = new LinearLayout.LayoutParams(this.wheelWidth, -1);
        this.millisWheel.setLayoutParams(layoutParams);
        this.millisWheel.setTextNormalTextSize(this.normalTextSize);
        this.millisWheel.setTextSelectTextSize(this.selectTextSize);
        this.millisWheel.setTextNormalColor(this.normalColor);
        this.millisWheel.setTextSelectColor(this.selectColor);
    }

    public void setTimeRange(long startTime, long endTime, long currentTime) {
        Logger.info(TAG, "startTime:" + startTime + " endTime:" + endTime + " curTime:" + currentTime);
        // An empty or reversed range collapses to 0..0, so every wheel then holds a single value.
        // For example, start 5000 and end 3000 become 0 and 0, and the current time is clamped to
        // 0.
        if (startTime >= endTime) {
            startTime = 0;
            endTime = 0;
        }
        // Clamps the current time into the range; for example, with start 1000 and end 9000, a
        // current time of 12000 becomes 9000.
        if (currentTime < startTime) {
            currentTime = startTime;
        } else if (currentTime > endTime) {
            currentTime = endTime;
        }
        this.startTime = startTime;
        this.endTime = endTime;
        this.currentTime = currentTime;
        updateWheels();
    }

    public long getTime() {
        // Integer division drops the last two digits, so 12345 ms gives 12300.
        return (this.currentTime / 100) * 100;
    }

    /**
     * Works from the top down, because each unit's range depends on whether the higher units sit
     * at the range start or end. The comparisons use total hours, minutes and seconds, so equal
     * minutes also mean an equal hour, and % 60 turns them into wheel values. Trace with start
     * 65000, end 200000 and current 70000: the hour wheel is 0..0, the minute wheel is 1..3 at 1,
     * the second wheel is 5..59 at 10 because the minute equals only the start minute, and the
     * tenths wheel is 0..9 at 0 because second 70 matches neither 65 nor 200.
     */
    final void updateWheels() {
        // Hours count whole hours of the total, so 3,700,000 ms is hour 1.
        int startHour = (int) TimeUnit.MILLISECONDS.toHours(this.startTime);
        int endHour = (int) TimeUnit.MILLISECONDS.toHours(this.endTime);
        int curHour = (int) TimeUnit.MILLISECONDS.toHours(this.currentTime);
        setupWheel(this.hourWheel, startHour, endHour, curHour);
        int startMinute = (int) TimeUnit.MILLISECONDS.toMinutes(this.startTime);
        int endMinute = (int) TimeUnit.MILLISECONDS.toMinutes(this.endTime);
        int curMinute = (int) TimeUnit.MILLISECONDS.toMinutes(this.currentTime);
        // At the start hour, a minute before the start minute is pushed up by the gap, which
        // updates both currentTime and curMinute.
        if (curHour == startHour) {
            if (curMinute < startMinute) {
                this.currentTime += TimeUnit.MINUTES.toMillis((long) (startMinute - curMinute));
                curMinute = startMinute;
            }
            // When start and end share the hour, the minute wheel spans only the start minute to
            // the end minute; otherwise it runs from the start minute to 59.
            if (startHour == endHour) {
                setupWheel(this.minuteWheel, startMinute % 60, endMinute % 60, curMinute % 60);
            } else {
                setupWheel(this.minuteWheel, startMinute % 60, 59, curMinute % 60);
            }
        } else if (curHour == endHour) {
            if (curMinute > endMinute) {
                this.currentTime -= TimeUnit.MINUTES.toMillis((long) (curMinute - endMinute));
                curMinute = endMinute;
            }
            setupWheel(this.minuteWheel, 0, endMinute % 60, curMinute % 60);
        } else {
            // Any hour strictly between start and end allows all 60 minutes.
            setupWheel(this.minuteWheel, 0, 59, curMinute % 60);
        }
        int startSecond = (int) TimeUnit.MILLISECONDS.toSeconds(this.startTime);
        int endSecond = (int) TimeUnit.MILLISECONDS.toSeconds(this.endTime);
        int curSecond = (int) TimeUnit.MILLISECONDS.toSeconds(this.currentTime);
        // Seconds follow the same pattern one level down, keyed on the absolute minute; start and
        // end share a minute here only when curMinute equals both.
        if (curMinute == startMinute) {
            if (curSecond < startSecond) {
                this.currentTime += TimeUnit.SECONDS.toMillis((long) (startSecond - curSecond));
                curSecond = startSecond;
            }
            if (curMinute == endMinute) {
                setupWheel(this.secondWheel, startSecond % 60, endSecond % 60, curSecond % 60);
            } else {
                setupWheel(this.secondWheel, startSecond % 60, 59, curSecond % 60);
            }
        } else if (curMinute == endMinute) {
            if (curSecond > endSecond) {
                this.currentTime -= TimeUnit.SECONDS.toMillis((long) (curSecond - endSecond));
                curSecond = endSecond;
            }
            setupWheel(this.secondWheel, 0, endSecond % 60, curSecond % 60);
        } else {
            setupWheel(this.secondWheel, 0, 59, curSecond % 60);
        }
        // Tenths come from the hundreds-of-milliseconds digit, so 65,430 ms gives 4.
        int start10Millis = (int) (this.startTime / 100) % 10;
        int end10Millis = (int) (this.endTime / 100) % 10;
        int cur10Millis = (int) (this.currentTime / 100) % 10;
        // The same clamp-and-range pattern is used here, keyed on the absolute second.
        if (curSecond == startSecond) {
            if (cur10Millis < start10Millis) {
                this.currentTime += (long) ((start10Millis - cur10Millis) * 100);
                cur10Millis = start10Millis;
            }
            if (startSecond == endSecond) {
                setupMillisWheel(start10Millis % 10, end10Millis % 10, cur10Millis % 10);
            } else {
                setupMillisWheel(start10Millis % 10, 9, cur10Millis % 10);
            }
        } else if (curSecond == endSecond) {
            if (cur10Millis > end10Millis) {
                this.currentTime -= (long) ((cur10Millis - end10Millis) * 100);
                cur10Millis = end10Millis;
            }
            setupMillisWheel(0, end10Millis % 10, cur10Millis % 10);
        } else {
            setupMillisWheel(0, 9, cur10Millis % 10);
        }
    }

    private void setupWheel(WheelView wheelView, int min, int max, int current) {
        setupWheelFormat(wheelView, min, max, current, "%02d");
    }

    private void setupWheelFormat(WheelView wheelView, int min, int max, int current, String format) {
        // A fresh adapter is built on every call, so each update replaces the wheel's whole list
        // of values.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(getContext(), min, max, format, null);
        numericWheelAdapter.setItemWidth(this.wheelWidth);
        numericWheelAdapter.setItemHeight(this.wheelHeight);
        wheelView.setViewAdapter(numericWheelAdapter);
        // The wheel works by index, so the value is shifted by min: with min 5, a current value of
        // 10 selects item 5.
        wheelView.setCurrentItem(current - min);
        // The wheel is cyclic only when the range holds at least four values: 0..2 stays
        // non-cyclic, while 0..3 becomes cyclic.
        if (max - min >= 3) {
            wheelView.setCyclic(true);
        } else {
            wheelView.setCyclic(false);
        }
        // A wheel with a single value cannot scroll, as happens with the collapsed 0..0 range.
        if (max == min) {
            wheelView.setScrollEnable(false);
        } else {
            wheelView.setScrollEnable(true);
        }
    }

    private void setupMillisWheel(int min, int max, int current) {
        // Tenths show as one digit, while the other wheels show two zero-padded digits.
        setupWheelFormat(this.millisWheel, min, max, current, "%1d");
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.timeChangedListener = onTimeChangedListener;
    }

    public void setOnTimeScrollingListener(OnTimeScrollingListener onTimeScrollingListener) {
        this.timeScrollingListener = onTimeScrollingListener;
    }

    /**
     * Called from the dialog's dismiss. Every change listener on each wheel is cleared, while only
     * the shared scroll listener is removed; after this, wheel turns no longer change currentTime.
     */
    public void removeWheelListeners() {
        if (this.hourWheel != null) {
            this.hourWheel.clearChangingListeners();
            this.hourWheel.removeScrollingListener(this.wheelScrollListener);
        }
        if (this.minuteWheel != null) {
            this.minuteWheel.clearChangingListeners();
            this.minuteWheel.removeScrollingListener(this.wheelScrollListener);
        }
        if (this.secondWheel != null) {
            this.secondWheel.clearChangingListeners();
            this.secondWheel.removeScrollingListener(this.wheelScrollListener);
        }
        if (this.millisWheel != null) {
            this.millisWheel.clearChangingListeners();
            this.millisWheel.removeScrollingListener(this.wheelScrollListener);
        }
    }
}
