package com.talrario.screen.recorder.main.videos.edit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.timepicker.TimePickerDialog;
import com.talrario.screenrecorder.R;

import java.util.Locale;

/**
 * Holds a RangeSeekBar (its child in the layout) under a row with the start time, the selected
 * duration and the end time. Tapping a time opens a time picker that moves that cursor.
 */
public class RangeSeekBarContainer extends LinearLayout {
    RangeSeekBar rangeSeekBar;
    TextView startTimeText;
    TextView durationText;
    TextView endTimeText;
    long startTime;
    long endTime;
    OnCursorStateListener cursorStateListener;
    private final RangeTextListener textListener = new RangeTextListener(this);

    public RangeSeekBarContainer(Context context) {
        this(context, null);
    }

    public RangeSeekBarContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The time row comes first; the children from the layout file are added after it.
        View header = LayoutInflater.from(context).inflate(R.layout.durec_range_seek_bar_container_header, this, false);
        addView(header);
        startTimeText = header.findViewById(R.id.range_seek_bar_start_time);
        durationText = header.findViewById(R.id.range_seek_bar_duration);
        endTimeText = header.findViewById(R.id.range_seek_bar_end_time);
        startTimeText.setOnClickListener(new LeftCursorClickListener(this));
        endTimeText.setOnClickListener(new RightCursorClickListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rangeSeekBar = findRangeSeekBar(this);
        if (rangeSeekBar != null) {
            // onSeek of the text listener shows the start time, onSeekStop the end time.
            rangeSeekBar.addSeekListener(new SeekListener() {
                @Override
                public void onSeek(RangeSeekBar bar, long progress, boolean isLeft) {
                    showTime(bar, progress, isLeft);
                }

                @Override
                public void onSeekStop(RangeSeekBar bar, long progress, boolean isLeft) {
                    showTime(bar, progress, isLeft);
                }
            });
        }
    }

    private void showTime(RangeSeekBar bar, long progress, boolean isLeft) {
        if (isLeft) {
            textListener.onSeek(bar, progress, true);
        } else {
            textListener.onSeekStop(bar, progress, false);
        }
    }

    private static RangeSeekBar findRangeSeekBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RangeSeekBar) {
                return (RangeSeekBar) child;
            }
            if (child instanceof ViewGroup) {
                RangeSeekBar found = findRangeSeekBar((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setRangeSeekBarContainerListener(OnCursorStateListener listener) {
        this.cursorStateListener = listener;
    }

    /**
     * Opens the time picker for one cursor, limited to min..max and starting at value.
     */
    final void updateCursor(boolean isLeft, int min, int max, int value) {
        TimePickerDialog dialog = new TimePickerDialog(getContext());
        dialog.setTime(min, max, value);
        dialog.setOnTimeSetListener(new CursorChangeListener(this, isLeft));
        dialog.show();
    }

    /**
     * "mm:ss.S", or "h:mm:ss.S" when max reaches an hour. For example 61200 gives "01:01.2".
     */
    public static String formatTime(long time, long max) {
        long value = Math.max(0L, time);
        long tenths = (value / 100) % 10;
        long totalSeconds = value / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0 || max >= 3600000L) {
            return String.format(Locale.US, "%d:%02d:%02d.%d", hours, minutes, seconds, tenths);
        }
        return String.format(Locale.US, "%02d:%02d.%d", minutes, seconds, tenths);
    }

    /**
     * Seconds with tenths, for example 12300 gives "12.3s".
     */
    public static String formatDuration(long duration) {
        long value = Math.max(0L, duration);
        return String.format(Locale.US, "%d.%ds", value / 1000, (value / 100) % 10);
    }
}
