package com.talrario.screen.recorder.main.videos.edit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.timepicker.TimePickerView;
import com.talrario.screen.recorder.main.videos.edit.timepicker.wheel.WheelView;
import com.talrario.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarContainerTest {
    private Activity activity;
    private RangeSeekBarContainer container;
    private RangeSeekBar bar;
    private final long[] seen = {-1, -1};
    private final int[] moved = {-1};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The trim screen's layout, set up the way the trim screen does it.
        activity.setContentView(R.layout.durec_video_edit_trim_layout);
        container = (RangeSeekBarContainer) activity.findViewById(R.id.trim_range_seek_bar_container);
        container.setRangeSeekBarContainerListener(new OnCursorStateListener() {
            @Override
            public void onCursorMoved(boolean isLeft, int time) {
                moved[0] = time;
            }

            @Override
            public void onDraggingChanged(boolean dragging) {
            }
        });
        bar = (RangeSeekBar) activity.findViewById(R.id.trim_range_seek_bar);
        bar.setSeekListener(new SeekListener() {
            @Override
            public void onSeek(RangeSeekBar rangeSeekBar, long progress, boolean fromUser) {
                seen[0] = progress;
            }

            @Override
            public void onSeekStop(RangeSeekBar rangeSeekBar, long progress, boolean fromUser) {
                seen[1] = progress;
            }
        });
        bar.setMax(10000);
        bar.setCursorRange(0, 10000);
        // 12 px cursors on each side leave a 1000 px track: one pixel is 10 ms.
        bar.layout(0, 0, 1024, 56);
    }

    private void touch(int action, float x) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20, 0));
    }

    private String text(int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    @Test
    public void draggingACursorMovesItAndShowsTheTimes() {
        touch(MotionEvent.ACTION_DOWN, 6);
        touch(MotionEvent.ACTION_MOVE, 512);
        assertEquals(5000, bar.getLeftCursorValue());
        assertEquals(5000, seen[0]);
        assertEquals("00:05.0", text(R.id.range_seek_bar_start_time));
        touch(MotionEvent.ACTION_UP, 512);
        assertEquals(5000, seen[1]);

        touch(MotionEvent.ACTION_DOWN, 1018);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 300);
        // The right cursor stops 1000 ms after the left one.
        assertEquals(6000, bar.getRightCursorValue());
        assertEquals("00:06.0", text(R.id.range_seek_bar_end_time));
        assertEquals("1.0s", text(R.id.range_seek_bar_duration));
    }

    @Test
    public void tappingTheStartTimePicksTheLeftCursorWithinItsRange() {
        bar.setCursorRange(2000, 8000);
        container.findViewById(R.id.range_seek_bar_start_time).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TimePickerView picker = (TimePickerView) dialog.findViewById(R.id.time_picker_view);
        assertEquals(2000, picker.getTime());
        WheelView seconds = (WheelView) dialog.findViewById(R.id.time_second);
        float y = 100 - 5 * seconds.getViewAdapter().getItemHeight();
        seconds.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        seconds.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        dialog.findViewById(R.id.pos_btn).performClick();

        assertEquals(7000, bar.getLeftCursorValue());
        assertEquals(8000, bar.getRightCursorValue());
        assertEquals(7000, moved[0]);
        assertEquals(7000, seen[1]);
        assertEquals("00:07.0", text(R.id.range_seek_bar_start_time));
    }

    @Test
    public void formatsShowHoursOnlyForLongVideos() {
        assertEquals("01:01.2", RangeSeekBarContainer.formatTime(61200, 70000));
        assertEquals("0:01:01.2", RangeSeekBarContainer.formatTime(61200, 3600000));
        assertEquals("12.3s", RangeSeekBarContainer.formatDuration(12345));
        assertEquals("0.0s", RangeSeekBarContainer.formatDuration(-5));
    }
}
