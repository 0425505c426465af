package com.talrario.screen.recorder;

import com.talrario.screenrecorder.R;

/**
 * The attribute sets the app's custom views read from XML.
 */
public final class DonationStyleables {
    public static final int[] FontTextView = R.styleable.FontTextView;
    public static final int[] DuMaxHeightRecyclerView = R.styleable.DuMaxHeightRecyclerView;
    public static final int[] CircleProgressView = R.styleable.CircleProgressView;
    public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
    public static final int[] TimePickerView = R.styleable.TimePickerView;
    public static final int[] RangeSeekBar = R.styleable.RangeSeekBar;
    public static final int[] DonationGoalView = R.styleable.DonationGoalView;

    private DonationStyleables() {
    }
}
